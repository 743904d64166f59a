/*
 * Reformats the typed amount so the digits are read as kobo and shown as a naira value with two
 * decimals, then recomputes whether paying is enabled. The listenToAmount flag is cleared while
 * the formatted text is written back and set again afterwards; any call made while it is false
 * does nothing. The amount string and the TextFieldValue shown in the field are kept as separate
 * states and both hold the formatted text.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import java.text.NumberFormat
import java.util.Locale

/**
 * Formats the typed amount as a naira value and updates whether paying is enabled
 */
internal class AmountFieldChanged(
    private val listenToAmount: MutableState<Boolean>,
    private val amount: MutableState<String>,
    private val amountField: MutableState<TextFieldValue>,
    private val account: MutableState<String>,
    private val accountNumber: MutableState<String>,
    private val bankCode: MutableState<String>,
    private val enabled: MutableState<Boolean>
) : (TextFieldValue) -> Unit {

    override fun invoke(textFieldValue: TextFieldValue) {
        if (PayActivity.getListenToAmount(listenToAmount)) {
            // Skips reformatting when the text already matches the stored amount, such as a
            // cursor-only change.
            if (PayActivity.getAmount(amount) != textFieldValue.text) {
                val format = NumberFormat.getCurrencyInstance(Locale("en", "NG"))
                PayActivity.setListenToAmount(listenToAmount, false)
                // Strips ₦, commas and the dot, then divides by 100. For example, "0.00" followed
                // by a typed "7" gives "0.007", then "0007", then 0.07, which is formatted as
                // "0.07". Text that cannot be parsed counts as zero. The naira sign from the
                // currency format is removed.
                PayActivity.setAmount(
                    amount,
                    format.format(
                        (if (textFieldValue.text.replace(Regex("[₦,.]"), "")
                                .isEmpty()
                        ) 0.00 else textFieldValue.text.replace(
                            Regex("[₦,.]"), ""
                        ).toDoubleOrNull() ?: 0.00) / 100
                    ).replace(
                        Regex("[₦]"), ""
                    )
                )
                // Puts the cursor at the end so the next digit is appended.
                PayActivity.setAmountField(
                    amountField,
                    TextFieldValue(
                        text = PayActivity.getAmount(amount),
                        selection = TextRange(PayActivity.getAmount(amount).length)
                    )
                )
                PayActivity.setListenToAmount(listenToAmount, true)
            }

            // This runs even when no reformat happened. Empty text counts as zero. Only ₦ and
            // commas are stripped, so "1,234.56" parses as 1234.56.
            PayActivity.setEnabled(
                enabled,
                (if (textFieldValue.text.isNotEmpty()) if (PayActivity.getAmount(
                        amount
                    ).replace(Regex("[₦,]"), "")
                        .isNotEmpty()
                ) PayActivity.getAmount(amount).replace(Regex("[₦,]"), "")
                    .toDouble() else 0.00 else 0.00) > 0.00 && PayActivity.getAccount(
                    account
                )
                    .isNotEmpty() && PayActivity.getAccountNumber(accountNumber)
                    .isNotEmpty() && PayActivity.getBankCode(bankCode).isNotEmpty()
            )

        }

    }

}
