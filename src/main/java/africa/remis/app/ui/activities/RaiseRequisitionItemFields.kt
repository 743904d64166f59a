/*
 * Loads the item form's states from the selected requisition item when one is set, or else resets
 * every field to empty text and a zero total.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.RequisitionItem
import androidx.compose.runtime.MutableState

internal fun fillRaiseRequisitionItemFields(
    myReqItem: MutableState<RequisitionItem?>,
    itemName: MutableState<String>,
    unitPrice: MutableState<String>,
    quantity: MutableState<String>,
    description: MutableState<String>,
    category: MutableState<String>,
    totalAmount: MutableState<Double>,
) {
    if (myReqItem.value != null) {
        itemName.value = myReqItem.value!!.name
        // The unit price is derived rather than stored: an amount of 150.0 with a quantity of 3
        // gives the text "50.0".
        unitPrice.value = (myReqItem.value!!.amount / myReqItem.value!!.quantity).toString()
        quantity.value = myReqItem.value!!.quantity.toString()
        description.value = myReqItem.value!!.description
        category.value = myReqItem.value!!.category
        totalAmount.value = myReqItem.value!!.amount
    } else {
        // Clearing also sets totalAmount to 0.0, and the change handlers keep enabled false at
        // that value.
        itemName.value = ""
        unitPrice.value = ""
        quantity.value = ""
        description.value = ""
        category.value = ""
        totalAmount.value = 0.0
    }
}
