/*
 * Passes moneyIn, the card id and the amount to done. Nothing is sent if processing was true when
 * the action was constructed.
 */
package africa.remis.app.ui.activities

import africa.remis.app.ui.activities.NavigationActivity.Companion.getCardFundAmountDecimal
import africa.remis.app.network.models.response.Card
import androidx.compose.runtime.MutableState

internal class CardFundSubmitAction(
    private val processing: Boolean,
    private val done: (Boolean, String, Double) -> Unit,
    private val moneyIn: Boolean,
    private val card: Card,
    private val amountDec: MutableState<Double>
) : () -> Unit {
    override fun invoke() {
        if (!processing) {
            // The amount is read from amountDec when the action is invoked, so it includes edits
            // made after construction.
            done.invoke(
                moneyIn,
                card.id,
                getCardFundAmountDecimal(amountDec)
            )
        }
    }
}
