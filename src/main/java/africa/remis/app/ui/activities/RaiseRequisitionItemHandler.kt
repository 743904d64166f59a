/*
 * Handles the item sheet's result. A non-null item is added to the shared item list or merged into
 * it, the whole requisition is sent as a draft, and the total is recomputed. A null item instead
 * hides the sheet, switches its content to id and shows it again.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.request.RequisitionRequest
import africa.remis.app.network.models.response.RequisitionItem

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.launch

class RaiseRequisitionItemHandler(
    private val requisitionItems: MutableList<RequisitionItem>,
    private val requisitionItem: MutableState<RequisitionItem?>,
    private val saveAsDraft: MutableState<Boolean>,
    private val reqId: MutableState<String>,
    private val name: MutableState<String>,
    private val requisitionType: MutableState<String>,
    private val currency: MutableState<String>,
    private val groupId: MutableState<String>,
    private val fileId: MutableState<String>,
    private val activity: RequisitionActivity,
    private val totalAmount: MutableState<Double>,
    private val sheetContent: MutableState<Int>,
    private val skipHalfExpanded: MutableState<Boolean>
) : (RequisitionItem?, Int) -> Unit {
    override fun invoke(it: RequisitionItem?, id: Int) {
        it?.let { item ->
            if (!(requisitionItems.size > 0 && requisitionItem.value != null)) {
                requisitionItems.add(item)
            } else {
                // Items being edited are matched by id, or by tag when they have not been saved yet
                val items: List<RequisitionItem> = requisitionItems.filter {
                    (it.id != null && it.id.equals(requisitionItem.value!!.id)) || it.tag == requisitionItem.value!!.tag
                }
                // Nothing matched the edited item, so the incoming one is appended as new.
                if (!(items.size > 0)) {
                    requisitionItems.add(item)
                } else {
                    // Every match is overwritten field by field, while id and tag stay as they
                    // were.
                    items.forEach {
                        it.name = item.name
                        it.description = item.description
                        it.category = item.category
                        it.quantity = item.quantity
                        it.amount = item.amount
                        it.fileId = item.fileId
                    }
                    // The list is rebuilt from a copy of itself, because changing fields inside
                    // the items leaves the list unchanged.
                    val allItems = requisitionItems.toList()
                    requisitionItems.clear()
                    requisitionItems.addAll(allItems)
                }
            }
            saveAsDraft.value = true
            val payload =
                RequisitionRequest(
                    id = reqId.value,
                    name = name.value,
                    type = requisitionType.value,
                    save = saveAsDraft.value,
                    currency = currency.value,
                    groupId = groupId.value,
                    fileId = fileId.value,
                    items = requisitionItems
                )
            // The request carries requisitionItems itself as items, not a snapshot of it.
            activity.raiseRequest(payload, OnRequisitionCreated(activity, reqId))
            // The total is summed over all items, so amounts 10.0 and 2.5 give 12.5.
            var amount = 0.0
            requisitionItems.forEach { amount += it.amount }
            totalAmount.value = amount
            activity.coroutineScope.launch(block = HideSheetAfterResponseCoroutine(activity))
        } ?: run {
            // Each sheet call is launched as its own coroutine on the activity scope.
            activity.coroutineScope.launch(block = HideSheetAfterSubmitCoroutine(activity))
            sheetContent.value = id
            activity
                .coroutineScope.launch(
                    block = ShowSheetHalfExpandableCoroutine(
                        activity,
                        skipHalfExpanded,
                    ),
                )
        }
    }
}
