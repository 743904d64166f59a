/*
 * Passes a card-transactions response straight to done, null included. On error, it reports null
 * and shows the message text in a short snackbar on the activity.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.CardTransResponse
import androidx.compose.material.SnackbarDuration
import kotlinx.coroutines.launch

class CardTransactionsCallback(private val done: (CardTransResponse?) -> Unit,
                               private val activity: NavigationActivity
) :
    Callbacks.OnRequestComplete<CardTransResponse> {
    override fun onSuccess(response: CardTransResponse?, tag: String) {
        done.invoke(response)
    }

    override fun onError(message: String, tag: String) {
        // The caller gets null before the snackbar coroutine starts, so its state can update while
        // the message is still showing.
        done.invoke(null)
        activity.coroutineScope.launch {
            activity.snackbarHostState.showSnackbar(
                message,
                null, SnackbarDuration.Short
            )
        }
    }

}
