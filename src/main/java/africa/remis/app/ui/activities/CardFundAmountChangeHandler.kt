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
    private val amountDelegate: MutableState<String>,
    private val amtDecDelegate: MutableState<Double>,
    private val totalAmountDelegate: MutableState<Double>,
    private val enabledDelegate: MutableState<Boolean>
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        setCardFundAmount(amountDelegate, newValue)

        if (getCardFundAmount(amountDelegate).isNotEmpty()) {
            setCardFundAmountDecimal(
                amtDecDelegate,
                getCardFundAmount(amountDelegate).toDoubleOrNull() ?: 0.0
            )
        } else {
            setCardFundAmountDecimal(amtDecDelegate, 0.0)
        }

        // For example, "100" with fxRate 1.5 gives a total of 150.0.
        setCardFundTotalAmount(
            totalAmountDelegate,
            getCardFundAmountDecimal(amtDecDelegate) * fxRate
        )

        // Funding is enabled only for amounts above zero.
        setCardFundEnabled(enabledDelegate, getCardFundAmountDecimal(amtDecDelegate) > 0.0)
    }
}
