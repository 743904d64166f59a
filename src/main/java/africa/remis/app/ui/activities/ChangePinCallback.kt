/*
 * Reports whether a PIN change succeeded as a Boolean and confirms it with a short snackbar. The
 * request has no typed body, so reaching onSuccess alone counts as success. Errors report false
 * and show the message.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Callbacks
import androidx.compose.material.SnackbarDuration
import kotlinx.coroutines.launch

class ChangePinCallback(private val done: (Boolean) -> Unit,
                        private val activity: NavigationActivity) :
    Callbacks.OnRequestComplete<Void> {
    override fun onSuccess(response: Void?, tag: String) {
        // The response argument is ignored. Only which callback runs decides the result passed to
        // done.
        done.invoke(true)
        activity.coroutineScope.launch {
            activity.snackbarHostState.showSnackbar(
                "PIN changed successfully",
                null, SnackbarDuration.Short
            )
        }
    }

    override fun onError(message: String, tag: String) {
        done.invoke(false)
        activity.coroutineScope.launch {
            activity.snackbarHostState.showSnackbar(
                message,
                null, SnackbarDuration.Short
            )
        }
    }

}
