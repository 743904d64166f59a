/*
 * Wraps nullable TransactionData and PaginationData with a message and status; neither has a
 * default.
 */
package africa.remis.app.network.models.response

data class WalletTransactionResponse(
    var message: String = "",
    var status: String = "",
    var data: TransactionData?,
    var pagination: PaginationData
)
