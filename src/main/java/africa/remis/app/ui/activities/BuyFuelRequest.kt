package africa.remis.app.ui.activities

/** A fuel purchase of amount, tagged, under the payment's transaction id. */
data class BuyFuelRequest(val tags: String, val amount: Double, val transactionId: String)
