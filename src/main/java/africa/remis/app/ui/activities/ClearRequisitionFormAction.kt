/*
 * Returns every requisition form state to its empty value, then hides the activity's bottom sheet.
 * Hiding suspends, so it runs in a coroutine on the activity's scope.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.RequisitionItem

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.launch

class ClearRequisitionFormAction(
    private val name: MutableState<String>,
    private val groupId: MutableState<String>,
    private val groupName: MutableState<String>,
    private val totalAmount: MutableState<Double>,
    private val enabled: MutableState<Boolean>,
    private val requisitionItems: MutableList<RequisitionItem>,
    private val stage: MutableState<Int>,
    private val sheetContent: MutableState<Int>,
    private val activity: RequisitionActivity,
) : () -> Unit {
    override fun invoke() {
        name.value = ""
        groupId.value = ""
        groupName.value = ""
        totalAmount.value = 0.0
        enabled.value = false
        // The item list is cleared in place, so any holder of this same list sees it emptied.
        requisitionItems.clear()
        stage.value = 0
        sheetContent.value = 0
        activity.coroutineScope.launch {
            activity.bottomSheetState.hide()
        }
    }
}
