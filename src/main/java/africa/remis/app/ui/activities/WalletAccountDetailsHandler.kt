/*
 * Stores fetched funding account details on the activity's user, persists that user, and shows the
 * account number and bank through the two state holders.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.AccountDetails
import africa.remis.app.store.models.User
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

internal class WalletAccountDetailsHandler(
    private val activity: NavigationActivity,
    private val accountNumber: Ref.ObjectRef<MutableState<String>>,
    private val bank: Ref.ObjectRef<MutableState<String>>
) : Function1<AccountDetails?, Unit> {
    override fun invoke(details: AccountDetails?) {
        // A null result changes nothing, so earlier values stay on screen.
        details?.let {
            activity.user.walletFundDetails = it
            User.updateUser(activity.dataManager, activity.user)
            accountNumber.element.value = it.accountNumber
            bank.element.value = it.bank
        }
    }
}
