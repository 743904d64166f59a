/*
 * Passes the result of fetching a single requisition to the done function, or passes null after
 * showing the error message in the activity's snackbar.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.Requisition
import androidx.compose.material.SnackbarDuration
import kotlinx.coroutines.launch

class RequisitionByIdCallback(private val done: (Requisition?) -> Unit, private val activity: RequisitionActivity) :
    Callbacks.OnRequestComplete<Requisition> {

    override fun onSuccess(response: Requisition?, tag: String) {
        // Because of the assertion, done receives null only from onError.
        done(response!!)
    }

    override fun onError(message: String, tag: String) {
        activity.coroutineScope.launch {
            activity.snackbarHostState.showSnackbar(
                message,
                duration = SnackbarDuration.Short
            )
        }
        done(null)
    }
}
