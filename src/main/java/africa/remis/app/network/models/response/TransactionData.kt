/*
 * Inflow and outflow totals paired with their wallet transactions.
 */
package africa.remis.app.network.models.response

class TransactionData(
    var inflow: Double,
    var outflow: Double,
    var transactions: List<WalletTransaction>,
)
