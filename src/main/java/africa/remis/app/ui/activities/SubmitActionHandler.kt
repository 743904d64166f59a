/*
 * Submits the requisition decision. It hides the bottom sheet and builds a RequestComment from the
 * comment text and the reconciliation flag. It then calls declineRequest when actionTitle is
 * "reject" and approveRequest for any other title. The action stays disabled and the matching
 * loading flag stays set until the request callback runs.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.request.RequestComment
import africa.remis.app.network.models.response.Requisition
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.launch

class SubmitActionHandler(
    private val activity: RequisitionActivity,
    private val req: MutableState<Requisition?>,
    private val requisitionComment: MutableState<String>,
    private val actionTitle: MutableState<String>,
    private val enableAction: MutableState<Boolean>,
    private val requireReconciliation: MutableState<Boolean>,
    private val denialLoading: MutableState<Boolean>,
    private val approvalLoading: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        activity.coroutineScope.launch {
            activity.bottomSheetState.hide()
        }
        // Fall back to the action title when no comment was entered
        if (requisitionComment.value.isEmpty()) this.requisitionComment.value = this.actionTitle.value
        // Stays false until the request callback sets it back to true.
        enableAction.value = false
        // Built after the fallback, so an empty comment is sent as the action title, for example
        // "reject".
        val comment = RequestComment(requisitionComment.value, requireReconciliation.value)

        if (actionTitle.value == "reject") {
            denialLoading.value = true
            activity.declineRequest(req.value!!.id, comment) { err ->
                denialLoading.value = false
                enableAction.value = true
                // A true callback value leaves the screen through onBackPressed; on false the user
                // stays on it.
                if (err) activity.onBackPressed()
            }
        } else {
            approvalLoading.value = true
            activity.approveRequest(req.value!!.id, comment) { err ->
                approvalLoading.value = false
                enableAction.value = true
                if (err) activity.onBackPressed()
            }
        }
    }
}
