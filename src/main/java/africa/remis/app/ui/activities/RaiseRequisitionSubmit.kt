/*
 * Submit handler for the requisition form. It reads the shared form states, builds a draft
 * request, and passes it to the activity's raiseRequest. The callback then writes back into those
 * same states, so clearing them here also resets what the screen shows.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.request.RequisitionRequest
import africa.remis.app.network.models.response.RequisitionItem
import androidx.compose.runtime.MutableState

/** Saves the requisition as a draft and, on success, clears the form and opens the history screen. */
internal class RaiseRequisitionSubmit(
    private val requisitionItems: MutableList<RequisitionItem>,
    private val groupId: MutableState<String>,
    private val enabled: MutableState<Boolean>,
    private val isLoading: MutableState<Boolean>,
    private val saveAsDraft: MutableState<Boolean>,
    private val reqId: MutableState<String>,
    private val name: MutableState<String>,
    private val requisitionType: MutableState<String>,
    private val currency: MutableState<String>,
    private val fileId: MutableState<String>,
    private val activity: RequisitionActivity,
    private val groupName: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // Submission needs at least one item and a non-empty group id; otherwise the click is
        // ignored.
        if (requisitionItems.size > 0 &&
            groupId.value.isNotEmpty()
        ) {
            // The button is disabled and loading is shown before the call. saveAsDraft is forced
            // to true, so this path always sends a draft.
            enabled.value = false
            isLoading.value = true
            saveAsDraft.value = true
            val requestBody = RequisitionRequest(
                reqId.value,
                name.value,
                requisitionType.value,
                saveAsDraft.value,
                currency.value,
                groupId.value,
                fileId.value,
                requisitionItems
            )
            // On failure, loading ends and enabled returns to true so the user can retry; on
            // success, enabled stays false.
            activity.raiseRequest(requestBody) { success, _ ->
                isLoading.value = false
                enabled.value = !success
                if (success) {
                    // Only name, group and items are reset; reqId, type, currency and file id keep
                    // their values.
                    name.value = ""
                    groupId.value = ""
                    groupName.value = ""
                    requisitionItems.clear()
                    // Navigating to history pops back to the graph's start destination with its
                    // state saved. launchSingleTop stops a second history entry from being
                    // stacked.
                    activity.navController.navigate("requisition_history") {
                        activity.navController.graph.startDestinationRoute?.let { route ->
                            popUpTo(route) {
                                saveState = true
                            }
                        }
                        launchSingleTop = true
                        restoreState = true
                    }
                }
            }
        }
    }
}
