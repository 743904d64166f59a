package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.BankBeneficiary

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

import kotlinx.coroutines.launch

/**
 * Fills the bank payment form from a selected saved beneficiary.
 */
internal class BankPayBeneficiaryHandler(
    private val focusManager: FocusManager,
    private val activity: PayActivity,
    private val accountNameDelegate: MutableState<String>,
    private val bankNameDelegate: MutableState<String>,
    private val bankCodeDelegate: MutableState<String>,
    private val accountNumberDelegate: MutableState<String>,
    private val isBeneficiaryDelegate: MutableState<Boolean>,
    private val fetchingAccountDelegate: MutableState<Boolean>,
) : Function1<BankBeneficiary, Unit> {
    override fun invoke(resp: BankBeneficiary) {
        // Focus is cleared before the fields are overwritten.
        focusManager.clearFocus(false)
        accountNameDelegate.value = resp.accountName
        bankNameDelegate.value = resp.bankName
        bankCodeDelegate.value = resp.bankCode
        accountNumberDelegate.value = resp.accountNumber
        isBeneficiaryDelegate.value = true
        fetchingAccountDelegate.value = false
        // Look up the account name once a full account number and a bank are known
        if (accountNumberDelegate.value.length == 10 && bankCodeDelegate.value.isNotEmpty()) {
            fetchingAccountDelegate.value = true
            // The looked-up name replaces the one copied from the beneficiary; it stays blank
            // until the lookup writes back through the same states.
            accountNameDelegate.value = ""
            activity.getAccount(
                accountNumberDelegate.value, bankCodeDelegate.value,
                BankPayAccountVerified(
                    accountNameDelegate, fetchingAccountDelegate,
                )
            )
        }

        // Launched whether or not the lookup ran.
        activity.coroutineScope.launch(block = BankPayCoroutineBlock(activity))
    }
}
