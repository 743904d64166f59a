/*
 * Handles a wallet transaction fetch result. It always clears the loading flag, and when the list
 * is non-null it replaces the shared list's contents with it.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.WalletTransaction
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

@Suppress("ObjectLiteralToLambda")
internal class WalletTransactionsHandler(
    private val walletTrans: SnapshotStateList<WalletTransaction>,
    private val loadingTrans: MutableState<Boolean>
) : (List<WalletTransaction>?) -> Unit {
    override fun invoke(transactions: List<WalletTransaction>?) {
        loadingTrans.value = false
        // A null result keeps the previously shown transactions, while an empty list clears them.
        transactions?.let {
            walletTrans.clear()
            walletTrans.addAll(it)
        }
    }
}
