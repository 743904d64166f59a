/*
 * Turns the outcome of a PIN update request into a Boolean for the caller's callback and a short
 * snackbar, launched in the parent AccountManager's coroutine scope on its snackbar host state.
 * The callback always runs before the snackbar is launched.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.MessageResponse

import androidx.compose.material.SnackbarDuration

import kotlinx.coroutines.launch

class UpdatePinCallback(done: (Boolean) -> Unit, private val parent: AccountManager) :
    Callbacks.OnRequestComplete<MessageResponse> {

    private val complete: (Boolean) -> Unit = done

    override fun onSuccess(response: MessageResponse?, tag: String) {
        // Only a non-null response whose status is "Successful", ignoring case, counts as success;
        // a null response or any other status reports false with a generic message.
        if (response != null && response.status.equals(
                "Successful",
                ignoreCase = true
            )
        ) {
            complete(true)
            parent.coroutineScope.launch {
                parent.snackbarHostState.showSnackbar(
                    message = response.message,
                    duration = SnackbarDuration.Short
                )
            }
        } else {
            complete(false)
            parent.coroutineScope.launch {
                parent.snackbarHostState.showSnackbar(
                    message = "An error occurred",
                    duration = SnackbarDuration.Short
                )
            }
        }
    }

    /**
     * Reports false and shows the error message text unchanged.
     */
    override fun onError(message: String, tag: String) {
        complete(false)
        parent.coroutineScope.launch {
            parent.snackbarHostState.showSnackbar(
                message = message,
                duration = SnackbarDuration.Short
            )
        }
    }
}
