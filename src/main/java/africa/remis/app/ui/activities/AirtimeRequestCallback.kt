/*
 * Reports an airtime purchase result to the done callback as a Boolean and shows a short snackbar
 * through the activity; showSnackbar suspends, so each one is launched on the activity's coroutine
 * scope after done runs.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.MessageResponse

import androidx.compose.material.SnackbarDuration

import kotlinx.coroutines.launch

class AirtimeRequestCallback(
    private val done: (Boolean) -> Unit,
    private val activity: RemisBuyActivity
) : Callbacks.OnRequestComplete<MessageResponse> {
    override fun onSuccess(response: MessageResponse?, extra: String) {
        // A null response triggers neither done nor a snackbar.
        response?.let {
            // The match ignores case; any other status gives false and a generic message rather
            // than the server's.
            if (it.status.equals("success", true)) {
                done(true)
                activity.coroutineScope.launch {
                    activity.snackbarHostState.showSnackbar(
                        it.message,
                        duration = SnackbarDuration.Short
                    )
                }
            } else {
                done(false)
                activity.coroutineScope.launch {
                    activity.snackbarHostState.showSnackbar(
                        "An error occurred",
                        duration = SnackbarDuration.Short
                    )
                }
            }
        }
    }

    override fun onError(message: String, extra: String) {
        done(false)
        activity.coroutineScope.launch {
            activity.snackbarHostState.showSnackbar(
                message,
                duration = SnackbarDuration.Short
            )
        }
    }

}
