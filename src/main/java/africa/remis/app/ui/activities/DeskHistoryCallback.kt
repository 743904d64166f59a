/*
 * Turns a desk history response into a list of requisitions plus pagination data for the done
 * function. It passes null for both when the request fails or the status is not successful, and a
 * failure also shows its message in the activity's snackbar.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.PaginationData
import africa.remis.app.network.models.response.RequisitionDeskHistory
import africa.remis.app.network.models.response.RequisitionDeskHistoryResponse
import androidx.compose.material.SnackbarDuration
import kotlinx.coroutines.launch

class DeskHistoryCallback(
    private val done: (List<RequisitionDeskHistory>?, PaginationData?) -> Unit,
    private val activity: RequisitionActivity
) :
    Callbacks.OnRequestComplete<RequisitionDeskHistoryResponse> {
    override fun onSuccess(response: RequisitionDeskHistoryResponse?, tag: String) {
        // The status match ignores case, so "SUCCESSFUL" passes too, and the non-null assertion
        // throws if the response is null.
        if (response!!.status.equals("Successful", true)) {
            done(response.data.requisitions, response.data.pagination)
        } else {
            done(null, null)
        }
    }

    override fun onError(message: String, tag: String) {
        activity.coroutineScope.launch {
            activity.snackbarHostState.showSnackbar(
                message,
                duration = SnackbarDuration.Short
            )
        }
        done(null, null)
    }
}
