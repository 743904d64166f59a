/*
 * Turns a requisitions page response into done(requisitions, pagination) and reports request
 * errors in a short snackbar on the activity's scope. Both arguments are null together whenever
 * the request failed or the status was not successful.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.PaginationData
import africa.remis.app.network.models.response.Requisition
import africa.remis.app.network.models.response.RequisitionResponse
import androidx.compose.material.SnackbarDuration
import kotlinx.coroutines.launch

class RequisitionsCallback(
    private val done: (
        List<Requisition>?,
        PaginationData?
    ) -> Unit,
    private val activity: NavigationActivity
) : Callbacks.OnRequestComplete<RequisitionResponse> {
    override fun onSuccess(response: RequisitionResponse?, requestTag: String) {
        // The status is compared with "Successful" ignoring case, unlike the "success" check in
        // LoadCardCallback, so each endpoint's wording must match its own callback.
        if (response!!.status.equals("Successful", true)) {
            done(response.data.requisitions, response.data.pagination)
        } else {
            done(null, null)
        }
    }

    override fun onError(message: String, requestTag: String) {
        activity.coroutineScope.launch {
            activity.snackbarHostState.showSnackbar(
                message,
                duration = SnackbarDuration.Short,
            )
        }
        // The list and pagination are cleared together even after an error, so the caller sees the
        // same pair shape on every path.
        done(null, null)
    }
}
