/*
 * Reports the result of a send-to-bank request through sent. That is the transaction from the
 * response, or null when no response arrives or the request errors. Each null case also shows a
 * short snackbar using the PayActivity's coroutine scope and snackbar host state.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.TransactionResponse
import africa.remis.app.network.models.response.WalletTransaction

import androidx.compose.material.SnackbarDuration

import kotlinx.coroutines.launch

class SendToBankCallback(
    private val sent: (WalletTransaction?) -> Unit,
    private val activity: PayActivity
) : Callbacks.OnRequestComplete<TransactionResponse> {
    override fun onSuccess(response: TransactionResponse?, detail: String) {
        response?.let { sent(it.transaction) }
            ?: run {
                // The snackbar coroutine is launched before sent(null), but sent does not wait for
                // it to finish.
                activity.coroutineScope.launch {
                    val result = activity.snackbarHostState.showSnackbar(
                        message = "No response received",
                        duration = SnackbarDuration.Short
                    )
                }
                sent(null) }
    }

    override fun onError(message: String, detail: String) {
        activity.coroutineScope.launch {
            val result = activity.snackbarHostState.showSnackbar(
                message = message,
                duration = SnackbarDuration.Short
            )
        }
        // On error the caller still gets a result, null, so it can stop waiting.
        sent(null) }
}
