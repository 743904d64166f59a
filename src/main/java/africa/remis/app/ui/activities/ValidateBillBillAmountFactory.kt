/*
 * Yields a Compose state holding the amount's Double text, so 50 becomes "50.0".
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class ValidateBillBillAmountFactory(private val amount: Double) : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf(amount.toString())
}
