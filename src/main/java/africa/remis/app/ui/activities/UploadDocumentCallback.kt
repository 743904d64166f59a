package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.FileResponse
import androidx.compose.material.SnackbarDuration
import kotlinx.coroutines.launch

/**
 * [Callbacks.OnRequestComplete] implementation used by
 * [RequisitionActivity.uploadDocument] to surface the server response.
 *
 * @param done invoked with the uploaded [FileResponse], or null on failure.
 * @param activity the hosting [RequisitionActivity] — used to access the
 *   coroutine scope and snackbar host state for error feedback.
 *
 */
class UploadDocumentCallback(
    private val done: (FileResponse?) -> Unit,
    private val activity: RequisitionActivity
) : Callbacks.OnRequestComplete<FileResponse> {

    override fun onSuccess(response: FileResponse?, extra: String) {
        // A null response is passed on to done as null, signalling failure.
        return done(response)
    }

    override fun onError(message: String, extra: String) {
        // showSnackbar suspends until the snackbar is dismissed, so it runs in a launched
        // coroutine and does not delay done(null).
        activity.coroutineScope.launch {
            activity.snackbarHostState.showSnackbar(
                message = message,
                actionLabel = null,
                duration = SnackbarDuration.Short
            )
        }
        return done(null)
    }
}
