/*
 * Handles the result of a PIN entry activity and starts a wallet payment when a usable PIN comes
 * back. A PIN is usable when an OK result carries a "PIN" extra of at least four characters. The
 * handler then disables input, shows loading and builds a PayRemis request from the amount, the
 * activity's phone number and the wallet id. Every other outcome re-enables input, and a non-OK
 * result also shows a cancellation toast.
 */
package africa.remis.app.ui.activities

import android.app.Activity
import android.widget.Toast
import androidx.compose.material.ExperimentalMaterialApi
import kotlinx.coroutines.launch

// Callback for PIN result
@OptIn(ExperimentalMaterialApi::class)
internal class RemisPayPinResultHandler(
    private val enabled: androidx.compose.runtime.MutableState<Boolean>,
    private val isLoading: androidx.compose.runtime.MutableState<Boolean>,
    private val amount: Double,
    private val activity: PayActivity,
    private val walletIdState: androidx.compose.runtime.MutableState<String>,
    private val transactionResponseState: androidx.compose.runtime.MutableState<africa.remis.app.network.models.response.WalletTransaction?>,
    private val sheetContentState: androidx.compose.runtime.MutableState<Int>,
    private val skipHalfExpandedState: androidx.compose.runtime.MutableState<Boolean>
) : (androidx.activity.result.ActivityResult) -> Unit {
    override fun invoke(result: androidx.activity.result.ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // The non-null assertion throws if an OK result arrives without any intent data.
            val hasPin = result.data?.hasExtra("PIN")!!
            if (hasPin) {
                val userPin = result.data!!.extras?.getString("PIN") ?: ""
                val pinIsEmpty = userPin.isEmpty()
                // The length check already rules out an empty PIN; for example, "123" fails it and
                // input is re-enabled.
                if (!pinIsEmpty && userPin.length >= 4) {
                    enabled.value = false
                    isLoading.value = true
                    val data = africa.remis.app.network.models.request.PayRemis(
                        amount,
                        "",
                        activity.phoneNumber.value,
                        walletId = PayActivity.getWalletId(walletIdState),
                        pin = userPin
                    )
                    activity.remisPay(data) {
                        // A null transaction from remisPay means the payment failed, so input is
                        // re-enabled only in that case.
                        enabled.value = it == null
                        isLoading.value = false
                        PayActivity.setTransactionResponse(transactionResponseState, it)
                        // On success the sheet content is set to 1, and the bottom sheet is shown
                        // inside the activity's coroutine scope because show is a suspending call.
                        it?.let {
                            PayActivity.setSheetContent(sheetContentState, 1)
                            activity.coroutineScope.launch {
                                PayActivity.setSkipHalfExpanded(skipHalfExpandedState, true)
                                activity.bottomSheetState.show()
                            }
                        }
                    }
                } else {
                    enabled.value = true
                }
            } else {
                enabled.value = true
            }
        } else {
            enabled.value = true
            Toast.makeText(activity.activity, "User Cancelled", Toast.LENGTH_SHORT).show()
        }
    }
}
