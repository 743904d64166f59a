/*
 * Handles unit price edits: it keeps a filtered copy of the text, multiplies it by the current
 * quantity to get the total, and then refreshes enabled by the shared rule.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState
import kotlin.text.Regex

internal class UnitPriceChanged(
    private val unitPrice: MutableState<String>,
    private val quantity: MutableState<String>,
    private val totalAmount: MutableState<Double>,
    private val enabled: MutableState<Boolean>,
    private val itemName: MutableState<String>,
    private val category: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        // Drops every character except letters, digits, dots and spaces, so "1,250.50" is kept as
        // "1250.50".
        unitPrice.value = Regex("[^A-Za-z0-9. ]").replace(newValue, "")
        // the filtered text may still not be a number (e.g. "." or "1 000"); treat that as zero
        val unit = if (unitPrice.value.isNotEmpty()) unitPrice.value.toDoubleOrNull() ?: 0.0 else 0.0
        // The quantity must parse as a whole number, so "2.5" or an empty field counts as 0 and
        // makes the total 0.0.
        val quan = if (quantity.value.isNotEmpty()) quantity.value.toIntOrNull() ?: 0 else 0
        // For example, a unit price of 12.5 and a quantity of 4 give a total of 50.0.
        totalAmount.value = unit * quan
        enabled.value = itemName.value.isNotEmpty() && category.value.isNotEmpty() && totalAmount.value > 0.0
    }
}
