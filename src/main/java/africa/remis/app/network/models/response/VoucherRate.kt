/*
 * Mutable record of one rate entry: billing type, minimum and maximum amount, and amount.
 */
package africa.remis.app.network.models.response

data class VoucherRate(
    var billingType: String = "",
    var minAmount: Double = 0.0,
    var maxAmount: Double = 0.0,
    var amount: Double = 0.0
)
