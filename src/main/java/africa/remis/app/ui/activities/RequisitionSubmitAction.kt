/*
 * Sends the current requisition once it has at least one item. For a reconciliation-type activity,
 * it builds a ReconciliationRequest of item ids and file ids and passes it to
 * activity.reconcileRequest with ReconcileCallback. Otherwise it builds a RequisitionRequest with
 * save set to false and passes it to activity.raiseRequest. There, a RaiseRequisitionSheetHandler
 * receives the shared loading, enabled, status, sheet and half-expand states.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.request.ReconciliationItem
import africa.remis.app.network.models.request.ReconciliationRequest
import africa.remis.app.network.models.request.RequisitionRequest
import africa.remis.app.network.models.response.Requisition
import africa.remis.app.network.models.response.reqItemsMapper

import androidx.compose.runtime.MutableState

internal class RequisitionSubmitAction(
    private val activity: RequisitionActivity,
    private val req: MutableState<Requisition?>,
    private val isLoading: MutableState<Boolean>,
    private val requisitionStatus: MutableState<String>,
    private val sheetContent: MutableState<Int>,
    private val enabled: MutableState<Boolean>,
    private val skipHalfExpanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // An empty item list makes the tap do nothing, while a null items list throws because of
        // the !!.
        if (req.value != null && req.value!!.items!!.size > 0) {
            // The button is disabled and loading is switched on before either request is built, so
            // the label's spinner shows while a request is pending.
            activity.setEnabledState(enabled, false)
            activity.setLoadingState(isLoading, true)
            if (activity.type.equals("reconciliation", ignoreCase = true)) {
                val items: MutableList<ReconciliationItem> = ArrayList()
                // An item without a file gets a null itemFileId on the shared item itself.
                for (item in req.value!!.items!!) {
                    // Items without an attached file are cleared and left out of the request
                    if (item.itemFileId.isNullOrEmpty()) {
                        item.itemFileId = null
                        continue
                    }
                    // Example: items with file ids "a", "" and null produce one
                    // ReconciliationItem. Each kept item must have a non-null id.
                    items.add(ReconciliationItem(item.id!!, item.itemFileId))
                }
                val request = ReconciliationRequest(
                    requistionId = req.value!!.id,
                    fileId = req.value!!.fileId,
                    items = items
                )

                activity.reconcileRequest(request, activity.ReconcileCallback)
                // Returning here stops a reconciliation from also being sent as a raised
                // requisition.
                return
            }
            val raiseRequest = RequisitionRequest(
                id = req.value!!.id,
                name = req.value!!.name,
                type = "requisitionType",
                save = false,
                currency = req.value!!.currency ?: "",
                groupId = req.value!!.groupId,
                fileId = req.value!!.fileId,
                items = reqItemsMapper(activity, req.value!!.items!!)
            )
            activity.raiseRequest(
                raiseRequest, RaiseRequisitionSheetHandler(
                    req, activity, isLoading, enabled,
                    requisitionStatus, sheetContent, skipHalfExpanded
                )
            )
        }
    }
}
