/*
 * Fills the bank-payment form from a chosen saved beneficiary. Its fields overwrite the Compose
 * states passed in, an account-name lookup may start through the activity, and then a coroutine
 * block is launched on the activity's scope.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.BankBeneficiary

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

import kotlinx.coroutines.launch

internal class BankPayBeneficiaryHandler(
    private val focusManager: FocusManager,
    private val activity: PayActivity,
    private val accountName: MutableState<String>,
    private val bankName: MutableState<String>,
    private val bankCode: MutableState<String>,
    private val accountNumber: MutableState<String>,
    private val isBeneficiary: MutableState<Boolean>,
    private val fetchingAccount: MutableState<Boolean>,
) : Function1<BankBeneficiary, Unit> {
    override fun invoke(resp: BankBeneficiary) {
        focusManager.clearFocus(false)
        accountName.value = resp.accountName
        bankName.value = resp.bankName
        bankCode.value = resp.bankCode
        accountNumber.value = resp.accountNumber
        isBeneficiary.value = true
        // Reset here so the flag stays false whenever the lookup below is skipped.
        fetchingAccount.value = false
        // Look up the account name once a full account number and a bank are known
        if (accountNumber.value.length == 10 && bankCode.value.isNotEmpty()) {
            fetchingAccount.value = true
            // A 10-digit number with a bank code blanks the beneficiary's stored name while the
            // lookup runs; a 9-digit number skips this and keeps it.
            accountName.value = ""
            activity.getAccount(
                accountNumber.value, bankCode.value,
                BankPayAccountVerified(
                    accountName, fetchingAccount,
                )
            )
        }

        // Launched on every call, whether or not a lookup was started.
        activity.coroutineScope.launch(block = BankPayCoroutineBlock(activity))
    }
}
