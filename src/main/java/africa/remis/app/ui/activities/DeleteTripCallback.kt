/*
 * Reports a trip deletion result to closure as a Boolean and shows a snackbar only on failure: the
 * server message for an unexpected status, a generic text for a null response, or the error
 * message.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.MessageResponse

import androidx.compose.material.SnackbarDuration

import kotlinx.coroutines.launch

class DeleteTripCallback(
    private val closure: (Boolean) -> Unit,
    private val activity: RemisBuyActivity
) : Callbacks.OnRequestComplete<MessageResponse> {
    override fun onSuccess(response: MessageResponse?, extra: String) {
        response?.let {
            // Here the expected status is "successful", not "success" as in the airtime callback;
            // case is ignored.
            if (it.status.equals("successful", true))
                closure(true)
            else {
                closure(false)
                activity.coroutineScope.launch {
                    activity.snackbarHostState.showSnackbar(
                        it.message,
                        duration = SnackbarDuration.Short
                    )
                }
            }
        } ?: run {
            // Reached only when response is null, since the let block never yields null.
            closure(false)
            activity.coroutineScope.launch {
                activity.snackbarHostState.showSnackbar(
                    "An error occurred",
                    duration = SnackbarDuration.Short
                )
            }
        }
    }

    override fun onError(message: String, extra: String) {
        closure(false)
        activity.coroutineScope.launch {
            activity.snackbarHostState.showSnackbar(
                message,
                duration = SnackbarDuration.Short
            )
        }
    }
}
