/*
 * Hands the transactions list from a wallet-transactions response to done, or null when the
 * request fails, with no user-facing message.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.WalletTransaction
import africa.remis.app.network.models.response.WalletTransactionResponse

class WalletTransactionsCallback(
    private val done: (List<WalletTransaction>?) -> Unit
) : Callbacks.OnRequestComplete<WalletTransactionResponse> {
    override fun onSuccess(response: WalletTransactionResponse?, requestTag: String) {
        // Only the transactions list is passed on; all other response fields are dropped.
        done(response!!.data!!.transactions)
    }

    override fun onError(message: String, requestTag: String) {
        done(null)
    }
}
