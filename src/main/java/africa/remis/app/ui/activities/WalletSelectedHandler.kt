/*
 * Applies a chosen wallet to the dashboard's shared state and refreshes the data tied to it. The
 * wallet, its currency and its id are written first, because both later requests read the wallet
 * id back from walletIdState. Account details are fetched only for a personal profile, while
 * transactions are reloaded on every call. The two callbacks are independent and may finish in
 * either order.
 */
package africa.remis.app.ui.activities

import africa.remis.app.ui.activities.NavigationActivity.Companion.getWalletId
import africa.remis.app.ui.activities.NavigationActivity.Companion.getPersonalProfile
import africa.remis.app.ui.activities.NavigationActivity.Companion.setLoadingTrans
import africa.remis.app.ui.activities.NavigationActivity.Companion.getCurrency
import africa.remis.app.ui.activities.NavigationActivity.Companion.setWalletId
import africa.remis.app.ui.activities.NavigationActivity.Companion.setCurrency
import africa.remis.app.ui.activities.NavigationActivity.Companion.setWallet
import africa.remis.app.network.models.response.WalletTransaction
import africa.remis.app.store.models.User
import africa.remis.app.store.models.Wallet
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * Switches the dashboard to the selected wallet and reloads its data.
 */
private class WalletSelectedHandler(
    private val activity: NavigationActivity,
    private val walletState: MutableState<Wallet?>,
    private val currencyState: MutableState<String>,
    private val walletIdState: MutableState<String>,
    private val loadingTransState: MutableState<Boolean>,
    private val personalProfileState: MutableState<Boolean>,
    private val accountNumber: Ref.ObjectRef<MutableState<String>>,
    private val bank: Ref.ObjectRef<MutableState<String>>,
    private val walletTrans: SnapshotStateList<WalletTransaction>
) : (Wallet) -> Unit {
    override fun invoke(wallet: Wallet) {
        setWallet(walletState, wallet)
        setCurrency(currencyState, wallet.walletUnit)
        setWalletId(walletIdState, wallet.id)
        // Keeps the user's currency in step with the selected wallet by reading back the value
        // just set.
        activity.user.currency = getCurrency(currencyState)
        // The sheet hide is launched asynchronously, so the loads below start without waiting for
        // it.
        activity.coroutineScope.launch {
            activity.bottomSheetState.hide()
        }

        setLoadingTrans(loadingTransState, true)
        if (getPersonalProfile(personalProfileState)) {
            activity.getAccountDetails(getWalletId(walletIdState)) { details ->
                if (details != null) {
                    // Details are saved on the user and persisted through the data manager before
                    // the shown account number and bank change; a null result leaves the previous
                    // values in place.
                    activity.user.walletFundDetails = details
                    User.updateUser(activity.dataManager, activity.user)
                    accountNumber.element.value = details.accountNumber
                    bank.element.value = details.bank
                }
            }
        }
        activity.loadWalletTrans(
                walletId = getWalletId(walletIdState)
        ) {
            // The loading flag is cleared whatever the result; on null the old transactions stay
            // in the list.
            setLoadingTrans(loadingTransState, false)
            if (it != null) {
                // Clearing and then adding replaces the contents in place, so observers of the
                // snapshot list see the new wallet's transactions.
                walletTrans.clear()
                walletTrans.addAll(it)
            }
        }
    }
}
