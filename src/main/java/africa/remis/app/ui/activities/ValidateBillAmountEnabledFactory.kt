/*
 * Yields a Compose state that is true when the amount is zero or below, so 0.0 gives true and 25.0
 * gives false.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class ValidateBillAmountEnabledFactory(private val amount: Double) : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(amount <= 0)
}
