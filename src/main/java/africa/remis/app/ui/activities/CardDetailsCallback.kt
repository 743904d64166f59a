/*
 * Passes a card-details response to done unchanged, even when it is null. On error, it passes null
 * and shows the message in a short snackbar.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.CardDetailsResponse
import androidx.compose.material.SnackbarDuration
import kotlinx.coroutines.launch

class CardDetailsCallback(private val done: (CardDetailsResponse?) -> Unit,
                          private val activity: NavigationActivity
) :
    Callbacks.OnRequestComplete<CardDetailsResponse> {
    override fun onSuccess(response: CardDetailsResponse?, tag: String) {
        done.invoke(response)
    }

    override fun onError(message: String, tag: String) {
        // showSnackbar suspends until the snackbar is dismissed, so it runs in a launched
        // coroutine. done is called before the launch and never waits for the message.
        done.invoke(null)
        activity.coroutineScope.launch {
            activity.snackbarHostState.showSnackbar(
                message,
                null, SnackbarDuration.Short
            )
        }
    }

}
