/*
 * Passes a page of requisitions to done. A status of "Successful", in any case, gives the list
 * with its pagination data; any other status, or a request error, gives done two nulls.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.PaginationData
import africa.remis.app.network.models.response.Requisition
import africa.remis.app.network.models.response.RequisitionResponse
import androidx.compose.material.SnackbarDuration
import kotlinx.coroutines.launch

class RequisitionActivityRequisitionsCallback(
    private val done: (List<Requisition>?, PaginationData?) -> Unit,
    private val activity: RequisitionActivity
) : Callbacks.OnRequestComplete<RequisitionResponse> {

    override fun onSuccess(response: RequisitionResponse?, tag: String) {
        if (response!!.status.equals("Successful", true)) {
            done(response.data.requisitions, response.data.pagination)
        } else {
            done(null, null)
        }
    }

    /**
     * The snackbar is launched first, but done runs without waiting for it, because launch returns
     * at once.
     */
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
