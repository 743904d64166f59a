/*
 * Turns each edit of an amount field into a two-decimal naira display. It keeps the text, the
 * field value and the parsed number in shared state, and enables the action only once a phone
 * number and a positive amount both exist.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

import java.text.NumberFormat
import java.util.Locale

private class AmountChangedAction(
    private val listenToAmount: MutableState<Boolean>,
    private val amountDec: MutableState<Double>,
    private val amount: MutableState<String>,
    private val amountField: MutableState<TextFieldValue>,
    private val phoneNumber: MutableState<String?>,
    private val enabled: MutableState<Boolean>
) : (TextFieldValue) -> Unit {
    override fun invoke(v: TextFieldValue) {
        if (listenToAmount.value) {
            amountDec.value = 0.0
            if (amount.value != v.text) {
                val locale = Locale("en", "NG")
                // The flag is cleared during the rewrite, so any call that arrives in the meantime
                // does nothing.
                listenToAmount.value = false
                // Typed digits are read as minor units and re-formatted with two decimals
                val digits = v.text.replace("[₦,.]".toRegex(), "")
                // Example: field text "12.345" gives digits "12345", which becomes 123.45 after
                // the division by 100.
                val parsed = if (digits.isNotEmpty()) digits.toDouble() else 0.0
                val formatted: String = NumberFormat.getCurrencyInstance(locale).format(parsed / 100)
                amount.value = formatted.replace("[₦]".toRegex(), "")
                // The cursor is placed at the end so that further digits append.
                amountField.value = TextFieldValue(
                    text = amount.value,
                    selection = TextRange(amount.value.length)
                )
                listenToAmount.value = true
            }
            // Empty input leaves amountDec at the 0.0 set above, which keeps the action disabled.
            if (v.text.isNotEmpty()) {
                val cleanAmount = amount.value.replace("[₦,]".toRegex(), "")
                amountDec.value = if (cleanAmount.isNotEmpty()) cleanAmount.toDouble() else 0.0
            }
            enabled.value = !phoneNumber.value.isNullOrEmpty() && (amountDec.value ?: 0.0) > 0.0
        }
    }
}
