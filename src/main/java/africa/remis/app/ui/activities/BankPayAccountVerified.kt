/*
 * Handles the result of an account lookup: when loading is false it copies the returned account
 * name into UI state, and then it clears the fetching flag.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.VerifyAccountResponse

import androidx.compose.runtime.MutableState

class BankPayAccountVerified(
    val accountName: MutableState<String>,
    val fetchingAccount: MutableState<Boolean>,
    ) : (VerifyAccountResponse?, Boolean) -> Unit {
    override fun invoke(response: VerifyAccountResponse?, loading: Boolean) {
        if (!loading) {
            accountName.value = response!!.accountName
        }
        fetchingAccount.value = false
    }
}
