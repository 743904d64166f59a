/*
 * Stores the edited item name, then recomputes enabled by the same rule as the category handlers:
 * name and category non-empty, total amount above zero.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState

internal class ItemNameChanged(
    private val itemName: MutableState<String>,
    private val enabled: MutableState<Boolean>,
    private val category: MutableState<String>,
    private val totalAmount: MutableState<Double>,
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        itemName.value = newValue
        enabled.value = itemName.value.isNotEmpty() && category.value.isNotEmpty() && totalAmount.value > 0.0
    }
}
