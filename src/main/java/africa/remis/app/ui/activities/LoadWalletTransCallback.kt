/*
 * Turns the result of a wallet-transaction request into a single call to done. On success it
 * unpacks the transactions, pagination, inflow and outflow. On the two-argument error it passes
 * four nulls and shows the message in a short snackbar.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.PaginationData
import africa.remis.app.network.models.response.WalletTransaction
import africa.remis.app.network.models.response.WalletTransactionResponse
import androidx.compose.material.SnackbarDuration
import kotlinx.coroutines.launch

class LoadWalletTransCallback(
        private val done: (List<WalletTransaction>?, PaginationData?, Double?, Double?) -> Unit,
        private val activity: TransactionsActivity
        ) : Callbacks.OnRequestComplete<WalletTransactionResponse> {

    /**
     * Only defers to the interface's default handling, so done is not called on this path.
     */
    override fun onError(s: String, s1: String, s2: String) {
        super.onError(s, s1, s2)
    }

    override fun onSuccess(response: WalletTransactionResponse?, details: String) {
        // Requires a non-null response with non-null data; pagination comes from the response
        // itself rather than from data.
        val transactions = response!!.data!!.transactions
        val pagination = response.pagination
        val inflow = response.data!!.inflow
        val outflow = response.data!!.outflow

        done(transactions, pagination, inflow, outflow)
    }

    override fun onError(message: String, details: String) {
        done(null, null, null, null)
        // The snackbar is launched in the activity's scope after done has already returned.
        activity.scope.launch {
            activity.snackbarHostState
                .showSnackbar(message, duration = SnackbarDuration.Short)
        }
    }

}
