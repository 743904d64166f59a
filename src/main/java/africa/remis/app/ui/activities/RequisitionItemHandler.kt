/*
 * Applies an item result to the current requisition. A non-null item either overwrites the fields
 * of the existing items whose id matches the item being edited, or is mapped with reqItemMapper
 * and appended. The total is then recomputed from all items, the enabled flag is set and the sheet
 * is hidden. A null item instead switches the sheet to content index i and reopens it.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Requisition
import africa.remis.app.network.models.response.RequisitionItem
import africa.remis.app.network.models.response.reqItemMapper
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.launch

internal class RequisitionItemHandler(
    private val req: MutableState<Requisition?>,
    private val activity: RequisitionActivity,
    private val requisitionItemState: MutableState<RequisitionItem?>,
    private val totalAmountState: MutableState<Double>,
    private val enabledState: MutableState<Boolean>,
    private val sheetContentState: MutableState<Int>,
) : (RequisitionItem?, Int) -> Unit {
    override fun invoke(
        item: RequisitionItem?,
        i: Int,
    ) {
        // req.value and its items list must be non-null on this path, because the !! calls throw
        // otherwise.
        if (item != null) {
            // An item being edited is updated in place; otherwise the new item is appended
            if (requisitionItemState.value != null) {
                if (req.value!!.items!!.size > 0) {
                    // Every item that shares the edited item's id is overwritten; if none matches,
                    // the item is appended as a new one.
                    val items =
                        req.value!!.items!!.filter { it.id!! == requisitionItemState.value!!.id }
                    if (items.size > 0) {
                        items.forEach {
                            it.requisitionItemName = item.name
                            it.description = item.description
                            it.category = item.category
                            it.quantity = item.quantity
                            it.amount = item.amount
                            it.itemFileId = item.fileId
                        }
                    } else {
                        req.value!!.items!!.add(reqItemMapper(activity, item))
                    }
                } else {
                    req.value!!.items!!.add(reqItemMapper(activity, item))
                }
            } else {
                req.value!!.items!!.add(reqItemMapper(activity, item))
            }
            // For example, amounts of 10.0 and 25.5 give a total of 35.5, since the sum covers
            // every item and not just the changed one.
            totalAmountState.value = req.value!!.items!!.sumOf { it.amount }
            enabledState.value = true
            activity.coroutineScope.launch {
                activity.bottomSheetState.hide()
            }
        } else {
            // The sheet is hidden, its content index is set to i, and then it is shown again so
            // that it reopens with the new content.
            activity.coroutineScope.launch {
                activity.bottomSheetState.hide()
            }
            sheetContentState.value = i
            activity.coroutineScope.launch {
                activity.bottomSheetState.show()
            }
        }
    }
}
