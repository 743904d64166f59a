/*
 * Submit action for the item form. It turns the current field states into a RequisitionItem,
 * either by updating the item being edited in place or by creating a new one. It then clears the
 * form and passes the item to the done callback.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.RequisitionItem

import android.net.Uri

import androidx.compose.runtime.MutableState

internal class RaiseRequisitionItemSubmit(
    private val enabled: MutableState<Boolean>,
    private val myReqItem: MutableState<RequisitionItem?>,
    private val itemName: MutableState<String>,
    private val description: MutableState<String>,
    private val category: MutableState<String>,
    private val quantity: MutableState<String>,
    private val totalAmount: MutableState<Double>,
    private val fileId: MutableState<String>,
    private val unitPrice: MutableState<String>,
    private val fileName: MutableState<String>,
    private val fileUri: MutableState<Uri?>,
    private val fileType: MutableState<String>,
    private val done: (RequisitionItem, Int) -> Unit,
) : () -> Unit {
    override operator fun invoke() {
        // Disabled before the item is built, so a repeat tap finds the form already disabled.
        enabled.value = false
        val item: RequisitionItem = if(myReqItem.value != null) {
            // apply mutates the existing object, so every holder of that instance sees the new
            // values.
            myReqItem.value!!.apply {
                this.name = itemName.value
                this.description = this@RaiseRequisitionItemSubmit.description.value
                this.category = this@RaiseRequisitionItemSubmit.category.value
                // toInt throws on blank or non-integer text; a positive total, which enabling
                // requires, only arises when quantity parsed as an Int.
                this.quantity = this@RaiseRequisitionItemSubmit.quantity.value.toInt()
                this.amount = totalAmount.value
                this.fileId = this@RaiseRequisitionItemSubmit.fileId.value
            }
        }
        else {
            RequisitionItem(
                name = itemName.value,
                description = description.value,
                category = category.value,
                quantity = quantity.value.toInt(),
                amount = totalAmount.value,
                fileId = fileId.value
            )
        }

        // Category is not reset, so it carries over to the next item.
        itemName.value = ""
        // The attachment id is cleared with the rest, so the next item starts with no file.
        fileId.value = ""
        description.value = ""
        quantity.value = ""
        totalAmount.value = 0.00
        unitPrice.value = ""
        fileName.value = ""
        fileUri.value = null
        fileType.value = ""
        // Stays false until a handler such as the quantity change recomputes it.
        enabled.value = false

        // done receives the built item and the fixed value 2.
        done(item, 2)
    }
}
