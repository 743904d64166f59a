/*
 * Clears the selected requisition item, switches sheetContent to 2, then sets skipHalfExpanded and
 * shows the activity's bottom sheet inside a coroutine launched on the activity's scope.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.RequisitionItem
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.launch

class ClearRequisitionItemAction(
    private val requisitionItem: MutableState<RequisitionItem?>,
    private val sheetContent: MutableState<Int>,
    private val activity: RequisitionActivity,
    private val skipHalfExpanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        requisitionItem.value = null
        sheetContent.value = 2
        activity.coroutineScope.launch {
            skipHalfExpanded.value = true
            activity.bottomSheetState.show()
        }
    }
}
