/*
 * Passes a requisition-summary response straight to done; done receives null after an error, and
 * may also receive null from a null success response.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.RequisitionSummaryResponse
import androidx.compose.material.SnackbarDuration
import kotlinx.coroutines.launch

class RequisitionSummaryCallback(
    private val done: (RequisitionSummaryResponse?) -> Unit,
    private val activity: NavigationActivity
    ) : Callbacks.OnRequestComplete<RequisitionSummaryResponse> {

    override fun onSuccess(response: RequisitionSummaryResponse?, requestTag: String) {
        done.invoke(response)
    }

    override fun onError(message: String, requestTag: String) {
        // The snackbar is launched, not awaited, so done(null) below runs at once rather than
        // after the snackbar is dismissed.
        activity.coroutineScope.launch {
            activity.snackbarHostState.showSnackbar(
                message,
                duration = SnackbarDuration.Short,
            )
        }
        done.invoke(null)
    }
}
