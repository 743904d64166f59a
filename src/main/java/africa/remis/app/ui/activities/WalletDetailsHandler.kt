/*
 * Works like AccountDetailsHandler, but before saving it also sets the user's default wallet to
 * the id that NavigationActivity.getDashboardWalletId reads from the walletId state. The saved
 * user therefore records both the funding details and the wallet they belong to.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.AccountDetails
import africa.remis.app.store.models.User
import androidx.compose.runtime.MutableState

internal class WalletDetailsHandler(
    private val activity: NavigationActivity,
    private val accountNumber: MutableState<String>,
    private val bank: MutableState<String>,
    private val walletId: MutableState<String>
) : (AccountDetails?) -> Unit {
    override fun invoke(details: AccountDetails?) {
        // A null result changes nothing, and that includes the default wallet.
        details?.let { accountDetails ->
            activity.user.walletFundDetails = accountDetails
            activity.user.defaultWallet =
                NavigationActivity.getDashboardWalletId(walletId)
            // Both fields are set before this single save, so the stored user never holds one
            // change without the other.
            User.updateUser(activity.dataManager, activity.user)
            accountNumber.value = accountDetails.accountNumber
            bank.value = accountDetails.bank
        }
    }
}
