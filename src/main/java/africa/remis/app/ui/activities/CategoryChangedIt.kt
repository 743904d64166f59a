/*
 * Does the same as CategoryChanged: it stores the new category and re-derives enabled from a
 * non-empty item name, a non-empty category and a total above zero.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState

internal class CategoryChangedIt(
    private val category: MutableState<String>,
    private val enabled: MutableState<Boolean>,
    private val itemName: MutableState<String>,
    private val totalAmount: MutableState<Double>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        category.value = it
        enabled.value = itemName.value.isNotEmpty() && category.value.isNotEmpty() && totalAmount.value > 0.0
    }
}
