/*
 * Handles each edit of the card funding amount. It stores the raw text, derives a number from it,
 * multiplies that by fxRate into a total, and sets the enabled flag. Every value goes through the
 * NavigationActivity companion setters and getters, so later steps use the stored values rather
 * than newValue.
 */
package africa.remis.app.ui.activities

import africa.remis.app.ui.activities.NavigationActivity.Companion.setCardFundEnabled
import africa.remis.app.ui.activities.NavigationActivity.Companion.setCardFundTotalAmount
import africa.remis.app.ui.activities.NavigationActivity.Companion.setCardFundAmountDecimal
import africa.remis.app.ui.activities.NavigationActivity.Companion.getCardFundAmountDecimal
import africa.remis.app.ui.activities.NavigationActivity.Companion.setCardFundAmount
import africa.remis.app.ui.activities.NavigationActivity.Companion.getCardFundAmount
import androidx.compose.runtime.MutableState

internal class CardFundAmountChangeHandler(
    private val fxRate: Double,
    private val amount: MutableState<String>,
    private val amountDec: MutableState<Double>,
    private val totalAmount: MutableState<Double>,
    private val enabled: MutableState<Boolean>
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        setCardFundAmount(amount, newValue)

        if (getCardFundAmount(amount).isNotEmpty()) {
            // Non-numeric text such as "abc" becomes 0.0, while "12.5" with an fxRate of 2.0 gives
            // a total of 25.0.
            setCardFundAmountDecimal(
                amountDec,
                getCardFundAmount(amount).toDoubleOrNull() ?: 0.0
            )
        } else {
            setCardFundAmountDecimal(amountDec, 0.0)
        }

        setCardFundTotalAmount(
            totalAmount,
            getCardFundAmountDecimal(amountDec) * fxRate
        )

        // A negative entry such as "-5" leaves the flag false but still stores a negative total.
        setCardFundEnabled(enabled, getCardFundAmountDecimal(amountDec) > 0.0)
    }
}
