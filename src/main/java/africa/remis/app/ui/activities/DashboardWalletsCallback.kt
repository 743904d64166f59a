/*
 * Handles the result of loading the user's wallets by clearing the loading flag, replacing the
 * shared wallet list and making the first wallet current and the user's default. For that wallet
 * it then requests account details through WalletDetailsHandler and loads its transactions,
 * keeping the transactions loading flag set until they arrive. Every result is written into
 * Compose state passed in by the caller.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.WalletTransaction
import africa.remis.app.store.models.User
import africa.remis.app.store.models.Wallet

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import kotlin.jvm.internal.Ref

internal class DashboardWalletsCallback(private val wallets: SnapshotStateList<Wallet>, private val activity: NavigationActivity,
                                        private val loadingWalletsState: MutableState<Boolean>, private val walletState: MutableState<Wallet?>,
                                        private val currencyState: MutableState<String>, private val walletIdState: MutableState<String>,
                                        private val loadingTransState: MutableState<Boolean>, private val accountNumber: Ref.ObjectRef<MutableState<String>>,
                                        private val bank: Ref.ObjectRef<MutableState<String>>, private val walletTrans: SnapshotStateList<WalletTransaction>) : (List<Wallet>?) -> Unit {
    override fun invoke(list: List<Wallet>?) {
        // The loading flag is cleared first, so it also drops when the load returns null.
        loadingWalletsState.value = false
        if (list != null) {
            // A null result leaves the shown list untouched, while an empty list clears it but
            // selects no wallet.
            wallets.clear()
            wallets.addAll(list)
            if (list.isNotEmpty()) {
                walletState.value = list[0]
                currencyState.value = list[0].walletUnit
                walletIdState.value = list[0].id
                // Storing the id as the default and saving the user keeps the first wallet's
                // choice beyond this screen.
                activity.user.defaultWallet = walletIdState.value
                User.updateUser(activity.dataManager, activity.user)
                // Account details and transactions are only loaded once a wallet id is known
                if (walletIdState.value
                                .isEmpty()
                )
                else {
                    loadingTransState.value = true
                    // The holders inside accountNumber and bank are read at this moment, so the
                    // handler receives whichever state objects they hold now.
                    activity.getAccountDetails(walletIdState.value, WalletDetailsHandler(activity, accountNumber.element, bank.element, walletIdState))
                    activity.loadWalletTrans(walletId = walletIdState.value) { transactions ->
                        loadingTransState.value = false
                        if (transactions != null) {
                            walletTrans.clear()
                            walletTrans.addAll(transactions)
                        }
                    }
                }
            }
        }
    }
}
