/*
 * Handles choosing a requisition type. It stores the type, recomputes whether the form is enabled,
 * then hides the bottom sheet without waiting for the hide to finish.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.launch

internal class OnRequisitionTypeSelected(
    private val requisitionType: MutableState<String>,
    private val enabled: MutableState<Boolean>,
    private val name: MutableState<String>,
    private val groupName: MutableState<String>,
    private val activity: RequisitionActivity
) : (String) -> Unit {
    override fun invoke(it: String) {
        requisitionType.value = it
        // All three fields must be non-empty, so choosing a type alone cannot enable the form.
        enabled.value = name.value.isNotEmpty() &&
                groupName.value.isNotEmpty() &&
                requisitionType.value.isNotEmpty()

        // Hide bottom sheet
        activity.coroutineScope.launch {
            activity.bottomSheetState.hide()
        }
    }
}
