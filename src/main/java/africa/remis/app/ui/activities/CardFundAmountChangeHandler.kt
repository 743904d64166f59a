package africa.remis.app.ui.activities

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
                getCardFundAmount(amountDelegate).toDouble()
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
