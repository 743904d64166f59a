/*
 * Holds card inflow and outflow amounts alongside TransactionsData. None of these fields has a
 * default.
 */
package africa.remis.app.network.models.response

class CardTransData(
    var inflow: Double,
    var outflow: Double,
    var transactions: TransactionsData
)
