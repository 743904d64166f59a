/*
 * Each invocation yields a new Compose state seeded with the given amount as a Double.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class ValidateBillAmountDecFactory(private val amount: Double) : () -> MutableState<Double> {
    override fun invoke(): MutableState<Double> = mutableStateOf(amount)
}
