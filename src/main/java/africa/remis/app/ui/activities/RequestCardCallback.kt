/*
 * Reports a card request to done as true on any response and false on error, and shows the error
 * text in a short snackbar.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.MessageResponse

import androidx.compose.material.SnackbarDuration

import kotlinx.coroutines.launch

class RequestCardCallback(
    private val done: (success: Boolean) -> Unit,
    private val activity: NavigationActivity
) : Callbacks.OnRequestComplete<MessageResponse> {

    override fun onSuccess(response: MessageResponse?, tag: String) {
        // Neither the status nor the content is read, so any response, even null, counts as
        // success.
        done(true)
    }

    override fun onError(error: String, tag: String) {
        done(false)

        // The snackbar is launched on the activity scope because showSnackbar suspends.
        activity.coroutineScope.launch {
            activity.snackbarHostState.showSnackbar(
                message = error,
                actionLabel = null,
                duration = SnackbarDuration.Short
            )
        }
    }

}
