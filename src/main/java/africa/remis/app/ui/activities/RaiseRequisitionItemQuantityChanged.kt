/*
 * Quantity input handler that stores the raw text, recomputes the line total from quantity and
 * unit price, and refreshes whether the item can be submitted.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState

internal class RaiseRequisitionItemQuantityChanged(
    private val quantity: MutableState<String>,
    private val unitPrice: MutableState<String>,
    private val totalAmount: MutableState<Double>,
    private val enabled: MutableState<Boolean>,
    private val itemName: MutableState<String>,
    private val category: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        quantity.value = value
        // Blank or unparsable text counts as zero. For example, price "2.5" with quantity "4"
        // gives 10.0.
        val d = if (unitPrice.value.isNotEmpty()) unitPrice.value.toDoubleOrNull() ?: 0.0 else 0.0
        // Quantity must parse as an Int, so "4.5" becomes 0 and the total becomes 0.0.
        val i = if (quantity.value.isNotEmpty()) quantity.value.toIntOrNull() ?: 0 else 0
        totalAmount.value = d * i
        enabled.value = itemName.value.isNotEmpty()
            && category.value.isNotEmpty()
            && totalAmount.value > 0.0
    }
}
