/*
 * Turns the outcome of a transaction request into a call of sent. On success sent gets the
 * response's transaction, and it gets null when the response is absent or the request fails. Both
 * of those null cases also queue a short snackbar through the PayActivity's coroutine scope and
 * snackbar host.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.TransactionResponse
import africa.remis.app.network.models.response.WalletTransaction

import androidx.compose.material.SnackbarDuration

import kotlinx.coroutines.launch

class RemisPayCallback(
    private val sent: (WalletTransaction?) -> Unit,
    private val activity: PayActivity
) : Callbacks.OnRequestComplete<TransactionResponse> {
    override fun onSuccess(response: TransactionResponse?, detail: String) {
        response?.let { sent(it.transaction) }
            ?: run {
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
        // launch only schedules the snackbar, so sent(null) runs right away without waiting for it
        // to show or be dismissed.
        sent(null) }
}
