/*
 * Handles the result returned after PIN entry for a bill payment. An OK result carrying a PIN
 * extra disables the form, builds a payment request from the shared Compose states and passes it
 * to the activity's payBill. The payBill callback re-enables the form. On a successful status it
 * fills the dialog title and message and opens the dialog; otherwise it shows the response message
 * in a snackbar. An OK result without a PIN shows a cancellation toast.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.request.PayBillRequest
import africa.remis.app.network.models.response.BillValidationResponse

import android.app.Activity
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.compose.material.SnackbarDuration
import androidx.compose.runtime.MutableState

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.launch

class ValidateBillPinResultHandler(
    private val billerName: String,
    private val category: String,
    private val activity: RemisBuyActivity,
    private val enabledState: MutableState<Boolean>,
    private val isLoadingState: MutableState<Boolean>,
    private val customerIdState: MutableState<String>,
    private val amountDecState: MutableState<Double>,
    private val validatedResponseState: MutableState<BillValidationResponse>,
    private val customerNameState: MutableState<String>,
    private val showDialog: Ref.ObjectRef<MutableState<Boolean>>,
    private val responseMessageState: MutableState<String>,
    private val responseTitleState: MutableState<String>
) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        // Any result other than RESULT_OK changes no state.
        if (result.resultCode != Activity.RESULT_OK) return
        val hasPin = result.data?.hasExtra("PIN")!!
        if (hasPin) {
            val pin = result.data!!.extras?.getString("PIN") ?: ""
            // Input is disabled and the loading flag is raised before the request, so the form
            // can't be resubmitted while the payment runs; the callback reverses both.
            enabledState.value = false
            isLoadingState.value = true
            // The fee falls back to 0.00 when no validation response is held.
            val request = PayBillRequest(
                customerId = customerIdState.value,
                amount = amountDecState.value,
                fee = if (validatedResponseState.value == null) 0.00
                else validatedResponseState.value?.fee!!,
                billerName = billerName,
                customerName = customerNameState.value,
                category = category,
                pin = pin
            )
            activity.payBill(request) { response ->
                enabledState.value = true
                isLoadingState.value = false
                response?.let {
                    // The status match ignores case, so "Successful" also counts.
                    if (it.status.equals("successful", true)) {
                        var token = ""
                        if (it.data != null) {
                            token = it.data!!.data.extra ?: ""
                        }
                        // With token "123", the message is the biller name, the response message,
                        // a newline, then "123".
                        val message =
                            if (token.isEmpty()) "${billerName} ${it.message}"
                            else "${billerName} ${it.message} \n${token}"
                        responseMessageState.value = message
                        responseTitleState.value = "Bill Payment Successful"
                        showDialog.element.value = true
                    } else {
                        // Showing a snackbar suspends, so this callback launches it in the
                        // activity's coroutine scope.
                        activity.coroutineScope.launch {
                            activity.snackbarHostState.showSnackbar(
                                it.message,
                                duration = SnackbarDuration.Short
                            )
                        }
                    }
                }
            }
        } else {
            Toast.makeText(activity.activity, "User Cancelled", Toast.LENGTH_SHORT).show()
        }
    }
}
