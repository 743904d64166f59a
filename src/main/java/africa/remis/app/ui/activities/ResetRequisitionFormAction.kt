/*
 * Empties the requisition name, group and item list, then navigates to the requisition history
 * route.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.RequisitionItem

import androidx.compose.runtime.MutableState

class ResetRequisitionFormAction(
    private val name: MutableState<String>,
    private val groupId: MutableState<String>,
    private val groupName: MutableState<String>,
    private val requisitionItems: MutableList<RequisitionItem>,
    private val activity: RequisitionActivity,
) : () -> Unit {
    override fun invoke() {
        name.value = ""
        groupId.value = ""
        groupName.value = ""
        requisitionItems.clear()
        activity.navController.navigate("requisition_history") {
            // When the start route is non-null, navigation pops back to it and saves its state. A
            // single top instance is reused and its state restored.
            activity.navController.graph.startDestinationRoute?.let { route ->
                popUpTo(route) { saveState = true }
            }
            launchSingleTop = true
            restoreState = true
        }
    }
}
