/*
 * Callback for a fetched account-details result: when the result is non-null it stores it as the
 * user's wallet funding details, saves the user through the activity's data manager, and copies
 * the account number and bank into Compose state for the screen.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.AccountDetails
import africa.remis.app.store.models.User
import androidx.compose.runtime.MutableState

internal class AccountDetailsHandler(
    private val activity: NavigationActivity,
    private val accountNumber: MutableState<String>,
    private val bank: MutableState<String>
) : (AccountDetails?) -> Unit
{
    override fun invoke(details: AccountDetails?) {
        // A null result changes nothing, neither the stored user nor the displayed number and
        // bank.
        details?.let { accountDetails ->
            activity.user.walletFundDetails = accountDetails
            User.updateUser(activity.dataManager, activity.user)
            accountNumber.value = accountDetails.accountNumber
            bank.value = accountDetails.bank
        }
    }
}
