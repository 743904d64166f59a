package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.WalletTransaction
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

@Suppress("ObjectLiteralToLambda")
internal class WalletTransactionsHandler(
    private val walletTrans: SnapshotStateList<WalletTransaction>,
    private val loadingTrans: MutableState<Boolean>
) : (List<WalletTransaction>?) -> Unit {
    override fun invoke(list: List<WalletTransaction>?) {
        // The loading flag clears even on a null result, so the spinner stops when the fetch
        // fails.
        NavigationActivity.setDashboardLoadingTrans(
            loadingTrans, false
        )
        // A null result keeps the previous list. A non-null one replaces it, even when it is
        // empty.
        list?.let { t ->
            walletTrans.clear()
            walletTrans.addAll(t)
        }
    }
}
