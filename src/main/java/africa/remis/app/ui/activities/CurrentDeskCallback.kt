/*
 * Passes the result of a request for a list of requisition desks to the done function; on failure
 * it first shows the error message in the activity's snackbar.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.RequisitionDesk
import androidx.compose.material.SnackbarDuration
import kotlinx.coroutines.launch

class CurrentDeskCallback(private val done: (List<RequisitionDesk>?) -> Unit, private val activity: RequisitionActivity) :
    Callbacks.OnRequestComplete<List<RequisitionDesk>> {
    override fun onSuccess(response: List<RequisitionDesk>?, tag: String) {
        done(response)
    }

    override fun onError(message: String, tag: String) {
        activity.coroutineScope.launch {
            activity.snackbarHostState.showSnackbar(
                message,
                duration = SnackbarDuration.Short
            )
        }
        // launch returns without waiting for the snackbar, so done gets null while the message may
        // still be showing.
        done(null)
    }

}
