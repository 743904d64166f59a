package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.BillValidationResponse

import androidx.compose.runtime.MutableState

/**
 * Keeps the typed amount and its numeric value in step and recomputes whether the button is
 * enabled on every edit.
 */
internal class AmountChangeHandler(
    private val billAmount: MutableState<String>,
    private val amountDec: MutableState<Double>,
    private val customerId: MutableState<String>,
    private val validatedResponse: MutableState<BillValidationResponse?>,
    private val enabled: MutableState<Boolean>,
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        billAmount.value = newValue
        // An empty field, or text that does not parse as a Double, counts as 0.0.
        amountDec.value = if (billAmount.value.isNotEmpty()) billAmount.value.toDoubleOrNull() ?: 0.0 else 0.0
        // A customer with a positive amount enables the button; otherwise the amount must lie in the validated range.
        enabled.value =
            if (customerId.value.isEmpty() || !(amountDec.value > 0)) {
                validatedResponse.value?.let {
                    // Both bounds are inclusive and must be non-null once a validation response is
                    // held.
                    amountDec.value >= it.minimum!! && amountDec.value <= it.maximum!!
                } ?: false
            } else {
                true
            }
    }
}
