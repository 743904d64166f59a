/*
 * Resets the reconciliation flag to false and the comment to empty. It then hides the bottom sheet
 * in a coroutine launched on the activity's scope.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.launch

class ResetCommentAction(
    private val activity: RequisitionActivity,
    private val requireReconciliation: MutableState<Boolean>,
    private val requisitionComment: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        this.requireReconciliation.value = false
        this.requisitionComment.value = ""
        activity.coroutineScope.launch {
            activity.bottomSheetState.hide()
        }
    }
}
