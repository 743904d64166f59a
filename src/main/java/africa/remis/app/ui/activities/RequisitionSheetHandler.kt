/*
 * Completion callback for a requisition request. It always ends loading and re-enables the form
 * only when the call failed. On success it sets the sheet content to 4 and opens the activity's
 * bottom sheet.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Requisition
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.launch

/** Stops loading, re-enables the form after a failure, and on success shows the bottom sheet. */
@OptIn(ExperimentalMaterialApi::class)
internal class RequisitionSheetHandler(
    private val isLoading: MutableState<Boolean>,
    private val enabled: MutableState<Boolean>,
    private val sheetContent: MutableState<Int>,
    private val activity: RequisitionActivity,
    private val skipHalfExpanded: MutableState<Boolean>
) : (Boolean, Requisition?) -> Unit {
    override fun invoke(success: Boolean, updatedRequisition: Requisition?) {
        isLoading.value = false
        enabled.value = !success
        if (success) {
            sheetContent.value = 4
            // show() is a suspend call, so it is launched in the activity's coroutine scope, and
            // skipHalfExpanded is set to false just before it runs.
            activity.coroutineScope.launch {
                skipHalfExpanded.value = false
                activity.bottomSheetState.show()
            }
        }
    }
}
