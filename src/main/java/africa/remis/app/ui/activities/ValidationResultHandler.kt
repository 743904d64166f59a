/*
 * Receives the result of a bill validation and writes it into the screen's shared state. It always
 * clears loading first. A non-null response is stored and the button state is recomputed. On
 * success it also marks the bill validated and sets the customer name and the "Proceed" label,
 * which routes the next press to the PIN screen. A null response only re-enables the button, so
 * the user can retry.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.BillValidationResponse

import androidx.compose.runtime.MutableState

internal class ValidationResultHandler(
    private val isLoading: MutableState<Boolean>,
    private val validatedResponse: MutableState<BillValidationResponse?>,
    private val customerId: MutableState<String>,
    private val amountDec: MutableState<Double>,
    private val enabled: MutableState<Boolean>,
    private val validated: MutableState<Boolean>,
    private val customerName: MutableState<String>,
    private val buttonText: MutableState<String>,
) : (BillValidationResponse?) -> Unit {
    override fun invoke(response: BillValidationResponse?) {
        isLoading.value = false
        if (response != null) {
            validatedResponse.value = response
            // A non-empty customer ID with a positive amount enables the button. Otherwise the
            // amount must lie within the range: an empty ID with an amount of 200 and a range of
            // 100 to 5000 gives true.
            enabled.value =
                if (customerId.value.isEmpty() || !(amountDec.value > 0)) {
                    validatedResponse.value?.let {
                        amountDec.value >= it.minimum!! && amountDec.value <= it.maximum!!
                    } ?: false
                } else {
                    true
                }
            // "00" is the success response code.
            validated.value = response.response_Code == "00"
            if (response.response_Code == "00") {
                // A missing name becomes an empty string, and surrounding whitespace is trimmed.
                customerName.value = (response.name ?: "").trim()
                buttonText.value = "Proceed"
            }
        } else {
            enabled.value = true
        }
    }
}
