package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.MessageResponse
import androidx.compose.material.SnackbarDuration
import kotlinx.coroutines.launch

class ApproveRequestCallback internal constructor(
    private val done: (Boolean) -> Unit,
    private val activity: RequisitionActivity,
) : Callbacks.OnRequestComplete<MessageResponse> {

    override fun onSuccess(response: MessageResponse?, detail: String) {
        // The caller gets the outcome at once; the snackbar is shown afterwards in its own
        // coroutine.
        done(true)
        activity.coroutineScope.launch {
            activity.snackbarHostState.showSnackbar(
                message = response!!.message,
                duration = SnackbarDuration.Short,
            )
        }
    }

    /**
     * Reports failure to the caller, then shows the error message.
     */
    override fun onError(message: String, detail: String) {
        done(false)
        activity.coroutineScope.launch {
            activity.snackbarHostState.showSnackbar(
                message = message,
                duration = SnackbarDuration.Short,
            )
        }
    }
}
