/*
 * Success passes the card transactions response on; failure passes null and shows the message in a
 * short snackbar.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.CardTransResponse
import androidx.compose.material.SnackbarDuration
import kotlinx.coroutines.launch

class TransactionsCardTransactionsCallback(
    private val done: (CardTransResponse?) -> Unit,
    private val activity: TransactionsActivity
) : Callbacks.OnRequestComplete<CardTransResponse> {
    override fun onSuccess(response: CardTransResponse?, details: String) {
        done(response)
    }

    override fun onError(message: String, details: String) {
        // Null lets the caller stop waiting even though no list arrived.
        done(null)
        activity.scope.launch {
            activity.snackbarHostState
                .showSnackbar(message, duration = SnackbarDuration.Short)
        }
    }
}
