/*
 * Runs when approval is chosen: if a requisition is loaded, it sets the activity's bottom sheet to
 * content 3 with the title "Approve", then opens the sheet.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Requisition

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.launch

internal class RequisitionApproveAction(
    private val activity: RequisitionActivity,
    private val req: MutableState<Requisition?>,
    private val sheetContent: MutableState<Int>,
    private val actionTitle: MutableState<String>,
    private val skipHalfExpanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (req.value != null) {
            activity.setSheetContentState(sheetContent, 3)
            activity.setActionTitleState(actionTitle, "Approve")

            // show() suspends, so it is launched in the activity's coroutine scope after
            // half-expansion is re-allowed.
            activity.coroutineScope.launch {
                activity.setSkipHalfExpandedState(skipHalfExpanded, false)
                activity.bottomSheetState.show()
            }
        }
    }
}
