/*
 * Submits the requisition held in requisitionState for raising, then updates the screen from the
 * reply. It builds a request, passes it to the activity's raiseRequest, and in the callback clears
 * loading, copies any returned status and, on success, opens the bottom sheet on content 1.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.request.RequisitionRequest
import africa.remis.app.network.models.response.Requisition
import africa.remis.app.network.models.response.reqItemsMapper
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.launch

private class RaiseRequisitionAction(
    private val requisitionState: MutableState<Requisition?>,
    private val activity: RequisitionActivity,
    private val isLoading: MutableState<Boolean>,
    private val enabled: MutableState<Boolean>,
    private val requisitionStatus: MutableState<String>,
    private val sheetContent: MutableState<Int>,
    private val skipHalfExpanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // The requisition and its items must be non-null here, or this throws
        // NullPointerException. A missing currency is sent as an empty string.
        val requisitionRequest: RequisitionRequest = RequisitionRequest(
            requisitionState.value!!.id,
            requisitionState.value!!.name,
            "requisitionType",
            false,
            requisitionState.value!!.currency ?: "",
            requisitionState.value!!.groupId,
            requisitionState.value!!.fileId,
            reqItemsMapper(activity, requisitionState.value!!.items!!),
        )
        activity.raiseRequest(requisitionRequest) { success, serverResponse ->
            isLoading.value = false
            // After success the action stays disabled, so it can't be raised twice; after a
            // failure it is enabled again for a retry.
            enabled.value = success.not()
            if (success) {
                if (serverResponse != null) {
                    requisitionState.value!!.status = serverResponse.status
                    requisitionStatus.value = serverResponse.status
                }
                sheetContent.value = 1
                // show() suspends, so it runs in the activity's coroutine scope.
                activity.coroutineScope.launch {
                    skipHalfExpanded.value = false
                    activity.bottomSheetState.show()
                }
            }
        }
    }
}
