/*
 * Relays a card details request's result to a callback: the response on success, or null and a
 * short snackbar with the error message on failure.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.CardDetailsResponse
import androidx.compose.material.SnackbarDuration
import kotlinx.coroutines.launch

class TransactionsCardDetailsCallback(
    private val done: (cardDetailsResponse: CardDetailsResponse?) -> Unit,
    private val activity: TransactionsActivity
) : Callbacks.OnRequestComplete<CardDetailsResponse> {
    override fun onSuccess(response: CardDetailsResponse?, requestId: String) {
        done(response)
    }

    override fun onError(message: String, requestId: String) {
        // The callback gets null before the snackbar is queued, so it can end its waiting state at
        // once.
        done(null)
        // showSnackbar suspends, so it runs in the activity's scope instead of inside this
        // callback.
        activity.scope.launch {
            activity.snackbarHostState.showSnackbar(
                message = message,
                duration = SnackbarDuration.Short
            )
        }
    }
}
