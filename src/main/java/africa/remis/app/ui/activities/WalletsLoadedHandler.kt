/*
 * Reacts to a loaded wallet list by replacing the shown wallets, selecting the first one, and
 * starting loads of its account details and transactions. Results come back through
 * WalletAccountDetailsHandler and WalletTransactionsHandler, which are given the state holders
 * they fill.
 */
package africa.remis.app.ui.activities

import africa.remis.app.store.models.Wallet
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import africa.remis.app.network.models.response.WalletTransaction
import kotlin.jvm.internal.Ref

internal class WalletsLoadedHandler(
    private val wallets: SnapshotStateList<Wallet>,
    private val activity: NavigationActivity,
    private val loadingWallets: MutableState<Boolean>,
    private val wallet: MutableState<Wallet>,
    private val currency: MutableState<String>,
    private val walletId: MutableState<String>,
    private val loadingTrans: MutableState<Boolean>,
    private val personalProfile: MutableState<Boolean>,
    private val accountNumber: Ref.ObjectRef<MutableState<String>>,
    private val bank: Ref.ObjectRef<MutableState<String>>,
    private val walletTrans: SnapshotStateList<WalletTransaction>
) : Function1<List<Wallet>?, Unit> {
    override fun invoke(wallets: List<Wallet>?) {
        // Loading ends first, so a null list still clears the flag but keeps the current wallets.
        loadingWallets.value = false
        wallets?.let {
            this.wallets.clear()
            this.wallets.addAll(it)
            // An empty list empties the shown wallets but keeps the previously selected wallet,
            // currency and id.
            if (it.isNotEmpty()) {
                wallet.value = it[0]
                currency.value = it[0].walletUnit
                walletId.value = it[0].id
                // An empty id skips both requests, so loadingTrans keeps its earlier value.
                if (walletId.value.isNotEmpty()) {
                    loadingTrans.value = true
                    // Account details are fetched only for a personal profile.
                    if (personalProfile.value) {
                        activity.getAccountDetails(
                            walletId.value,
                            WalletAccountDetailsHandler(activity, accountNumber, bank)
                        )
                    }
                    activity.loadWalletTrans(
                        walletId = walletId.value,
                        done = WalletTransactionsHandler(walletTrans, loadingTrans)
                    )
                }
            }
        }
    }
}
