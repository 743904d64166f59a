/*
 * Handles a chosen Group by copying its groupName and groupId onto the current requisition and
 * mirroring the name into a separate display state. It then hides the bottom sheet in a coroutine.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Requisition
import africa.remis.app.store.models.Group
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.launch

class RequisitionGroupSelected(
    private val req: MutableState<Requisition?>,
    private val activity: RequisitionActivity,
    private val groupName: MutableState<String>
) : (Group) -> Unit {
    override fun invoke(resp: Group) {
        // Requires a non-null requisition, otherwise the !! throws.
        this.req.value!!.groupName = resp.groupName
        this.groupName.value = resp.groupName
        this.req.value!!.groupId = resp.groupId
        activity.coroutineScope.launch {
            activity.bottomSheetState.hide()
        }
    }
}
