/*
 * Reports the outcome of a virtual-card PIN request to the caller as a boolean through done, and
 * shows a short snackbar through the activity's coroutine scope and snackbar host. A non-null
 * response always shows its server message, whether or not it succeeded. A null response or a
 * request error reports false and shows fallback or error text instead.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.MessageResponse
import androidx.compose.material.SnackbarDuration
import kotlinx.coroutines.launch

class SetVirtualCardPinCallback(
    private val done: (Boolean) -> Unit,
    private val activity: NavigationActivity
) :
    Callbacks.OnRequestComplete<MessageResponse> {
    override fun onSuccess(response: MessageResponse?, info: String) {
        if (response != null) {
            // The status check is case-sensitive, so a status of "SUCCESS" reports false.
            if (response.status == "success") {
                done(true)
            } else {
                done(false)
            }
            // Launching the snackbar does not block, so done has already run before the message
            // appears.
            activity.coroutineScope.launch {
                activity.snackbarHostState.showSnackbar(
                    response.message,
                    duration = SnackbarDuration.Short
                )
            }
        } else {
            activity.coroutineScope.launch {
                activity.snackbarHostState.showSnackbar(
                    "Unknown response",
                    duration = SnackbarDuration.Short
                )
            }
            done(false)

        }
    }

    override fun onError(message: String, info: String) {
        done(false)
        activity.coroutineScope.launch {
            activity.snackbarHostState.showSnackbar(
                message,
                duration = SnackbarDuration.Short
            )
        }
    }
}
