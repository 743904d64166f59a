/*
 * Turns a card type request result into a nullable list of strings for the done callback. On error
 * it also shows the message in the navigation activity's snackbar.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.CardTypeResponse
import androidx.compose.material.SnackbarDuration
import kotlinx.coroutines.launch

class CardTypesCallback(
    private val done: (data: List<String>?) -> Unit,
    private val activity: NavigationActivity
): Callbacks.OnRequestComplete<CardTypeResponse> {

    override fun onSuccess(
        response: CardTypeResponse?,
        tag: String
    ) {
        // The status match ignores case, and any other status or a null response reports null.
        if (response != null && response.status.equals("Successful", true)) done(response.data)
        else done(null)
    }

    override fun onError(
        message: String,
        tag: String
    ) {
        // done runs at once with null, and the snackbar coroutine is launched only after done has
        // returned.
        done(null)
        activity.coroutineScope.launch {
            activity.snackbarHostState.showSnackbar(
                message,
                duration = SnackbarDuration.Short
            )
        }
    }
}
