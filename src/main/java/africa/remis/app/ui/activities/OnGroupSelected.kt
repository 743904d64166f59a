/*
 * Handles picking a group. It stores the group's name and id in state, recomputes whether the form
 * is enabled, then hides the bottom sheet.
 */
package africa.remis.app.ui.activities

import africa.remis.app.store.models.Group

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.launch

internal class OnGroupSelected(
    private val groupName: MutableState<String>,
    private val groupId: MutableState<String>,
    private val enabled: MutableState<Boolean>,
    private val name: MutableState<String>,
    private val requisitionType: MutableState<String>,
    private val activity: RequisitionActivity
) : (Group) -> Unit {
    override fun invoke(resp: Group) {
        groupName.value = resp.groupName
        groupId.value = resp.groupId

        // The form is enabled only when name, group name and requisition type are all non-empty,
        // so a group with a blank name leaves it disabled.
        enabled.value = name.value.isNotEmpty() &&
                groupName.value.isNotEmpty() &&
                requisitionType.value.isNotEmpty()

        // Hide bottom sheet
        activity.coroutineScope.launch {
            activity.bottomSheetState.hide()
        }
    }
}
