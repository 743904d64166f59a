/*
 * Response carrying a message and at most one WalletTransaction, which defaults to null.
 */
package africa.remis.app.network.models.response

class TransactionResponse(var message: String = "", var transaction: WalletTransaction? = null)
