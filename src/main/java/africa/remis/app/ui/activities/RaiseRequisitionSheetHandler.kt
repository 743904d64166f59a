/*
 * Handles the outcome of raising a requisition. Loading always ends, and submitting stays enabled
 * only after a failure. A success copies the server's status into the requisition and the screen,
 * then opens the sheet on content 1.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Requisition
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.launch

class RaiseRequisitionSheetHandler(
    private val requisitionState: MutableState<Requisition?>,
    private val activity: RequisitionActivity,
    private val isLoading: MutableState<Boolean>,
    private val enabled: MutableState<Boolean>,
    private val requisitionStatus: MutableState<String>,
    private val sheetContent: MutableState<Int>,
    private val skipHalfExpanded: MutableState<Boolean>,
) : (Boolean, Requisition?) -> Unit {
    override fun invoke(success: Boolean, serverResponse: Requisition?) {
        isLoading.value = false
        enabled.value = success.not()
        if (success) {
            if (serverResponse != null) {
                // The held requisition is changed in place, and requisitionStatus gets the same
                // value for the screen.
                requisitionState.value!!.status = serverResponse.status
                requisitionStatus.value = serverResponse.status
            }
            sheetContent.value = 1
            activity.coroutineScope.launch {
                skipHalfExpanded.value = false
                activity.bottomSheetState.show()
            }
        }
    }
}
