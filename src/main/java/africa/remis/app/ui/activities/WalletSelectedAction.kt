/*
 * Switches the dashboard to a wallet the user picked by updating the shared wallet, currency and
 * id state, hiding the bottom sheet, then requesting that wallet's account details and
 * transactions. Details are stored on the user and saved, and transactions replace the shared
 * list.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.WalletTransaction
import africa.remis.app.store.models.User
import africa.remis.app.store.models.Wallet

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import kotlinx.coroutines.launch

internal class WalletSelectedAction(private val activity: NavigationActivity, private val walletState: MutableState<Wallet>,
                                    private val currencyState: MutableState<String>, private val walletIdState: MutableState<String>,
                                    private val loadingTransState: MutableState<Boolean>, private val walletTrans: SnapshotStateList<WalletTransaction>) : (Wallet) -> Unit {
    override fun invoke(it: Wallet) {
        walletState.value = it
        currencyState.value = it.walletUnit
        walletIdState.value = it.id
        // Hiding is launched and not awaited, so the loads below start before the sheet has
        // finished closing.
        activity.coroutineScope.launch {
            activity.bottomSheetState.hide()
        }
        loadingTransState.value = true
        activity.getAccountDetails(walletIdState.value) { details ->
            if (details != null) {
                activity.user.walletFundDetails = details
                User.updateUser(activity.dataManager, activity.user)
            }
        }
        activity.loadWalletTrans(walletId = walletIdState.value) { transactions ->
            loadingTransState.value = false
            if (transactions != null) {
                walletTrans.clear()
                walletTrans.addAll(transactions)
            }
        }
    }
}
