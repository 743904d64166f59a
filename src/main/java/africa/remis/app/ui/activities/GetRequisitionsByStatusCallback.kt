/*
 * Finds the reply entry whose key matches the requested status and passes its requisitions and
 * pagination to done. Every other outcome, including a request error, calls done with two nulls.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.PaginationData
import africa.remis.app.network.models.response.Requisition
import africa.remis.app.network.models.response.RequisitionByStatusResponse

import kotlinx.coroutines.launch

class GetRequisitionsByStatusCallback(
    private val done: (List<Requisition>?, PaginationData?) -> Unit,
    private val status: String,
    private val activity: RequisitionActivity): Callbacks.OnRequestComplete<List<RequisitionByStatusResponse>> {
    override fun onSuccess(
        response: List<RequisitionByStatusResponse>?,
        requestTag: String,
    ) {
        if (response != null) {
            // Keys are compared without case, so a status of "pending" picks an entry keyed
            // "Pending". Only the first matching entry is used.
            val value = response.firstOrNull { it.key.equals(status, ignoreCase = true) }?.value

            if (value != null && value.status.equals("Successful", ignoreCase = true)) {
                done(value.data.requisitions, value.data.pagination)
            } else {
                done(null, null)
            }

        }
        else done(null, null)
    }

    override fun onError(message: String, tag: String) {
        // The snackbar is launched on the activity's scope because showing it suspends. done runs
        // straight after, without waiting for the snackbar.
        activity.coroutineScope.launch {
            GetRequisitionsErrorSnackbar(activity, message).show()
        }
        done(null, null)
    }
}
