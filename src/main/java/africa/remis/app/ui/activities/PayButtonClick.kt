/*
 * Decides what a press of the bill payment button does, based on the shared Compose state it is
 * given. Mobile data purchases go straight to the PIN screen. A bill that has passed validation is
 * checked against the validated amount range and then sent to the PIN screen with the returned
 * fee. Otherwise the press starts validation, and the same state objects are handed to
 * ValidationResultHandler, which writes the result back. So the first press validates, and a later
 * press, once validated is true, pays.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.BillValidationResponse

import android.content.Intent

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.material.SnackbarDuration
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.launch

internal class PayButtonClick(
    private val category: String,
    private val buyActivity: RemisBuyActivity,
    private val billerName: String,
    private val pinActivityResult: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val itemCode: String,
    private val billerCode: String,
    private val amountDec: MutableState<Double>,
    private val customerId: MutableState<String>,
    private val customerName: MutableState<String>,
    private val validated: MutableState<Boolean>,
    private val validatedResponse: MutableState<BillValidationResponse?>,
    private val amountEnabled: MutableState<Boolean>,
    private val enabled: MutableState<Boolean>,
    private val isLoading: MutableState<Boolean>,
    private val buttonText: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // The match ignores case, so "Mobile_Data" also takes this branch.
        if (category.equals("mobile_data", ignoreCase = true)) {
            // Mobile data needs no customer validation and carries no fee.
            val intent = Intent(buyActivity.activity, PinActivity::class.java)
            intent.putExtra("title", billerName)
            intent.putExtra("transactionType", "bill_payment")
            intent.putExtra("amount", amountDec.value)
            intent.putExtra("customerId", customerId.value)
            intent.putExtra("customerName", customerName.value)
            intent.putExtra("biller", billerName)
            intent.putExtra("fee", 0.0)
            pinActivityResult.launch(intent)
        } else if (validated.value) {
            // If the bill is marked validated but no response is stored, the press does nothing.
            if (validatedResponse.value != null) {
                // The range check runs only when amountEnabled is true. For example, with a range
                // of 100 to 5000, an amount of 50 shows the snackbar. A null minimum or maximum
                // makes !! throw.
                if (amountEnabled.value &&
                    !(amountDec.value >= validatedResponse.value?.minimum!! &&
                        amountDec.value <= validatedResponse.value?.maximum!!)
                ) {
                    buyActivity.coroutineScope.launch {
                        buyActivity.snackbarHostState.showSnackbar(
                            "Amount must be between ${validatedResponse.value?.minimum} and ${validatedResponse.value?.maximum}",
                            duration = SnackbarDuration.Short,
                        )
                    }
                    // Returning here keeps an out-of-range amount from reaching the PIN screen.
                    return
                }
                val intent = Intent(buyActivity.activity, PinActivity::class.java)
                intent.putExtra("title", billerName)
                intent.putExtra("transactionType", "bill_payment")
                intent.putExtra("amount", amountDec.value)
                intent.putExtra("customerId", customerId.value)
                intent.putExtra("customerName", customerName.value)
                intent.putExtra("biller", billerName)
                // The fee comes from the validation response, unlike the mobile data branch, which
                // sends 0.0.
                intent.putExtra("fee", validatedResponse.value?.fee)
                pinActivityResult.launch(intent)
            }
        } else {
            // The button is disabled and the spinner shown before validation starts, so further
            // presses can't start a second request. ValidationResultHandler clears isLoading and
            // sets enabled again when the result arrives.
            enabled.value = false
            isLoading.value = true
            buyActivity.validateBill(
                itemCode,
                billerCode,
                customerId.value,
                ValidationResultHandler(
                    isLoading,
                    validatedResponse,
                    customerId,
                    amountDec,
                    enabled,
                    validated,
                    customerName,
                    buttonText,
                ),
            )
        }
    }
}
