/*
 * Handles picking a bank from the sheet. It clears focus and stores the bank's code and name. If
 * the entered account number is complete, it starts an account lookup. Finally it hides the bottom
 * sheet.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Bank

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

import kotlinx.coroutines.launch

class BankPayBankSelected(
    val focusManager: FocusManager,
    val activity: PayActivity,
    val bankCode: MutableState<String>,
    val bankName: MutableState<String>,
    val accountNumber: MutableState<String>,
    val fetchingAccount: MutableState<Boolean>,
    val accountName: MutableState<String>,
    ) : (Bank) -> Unit {
    override fun invoke(it: Bank) {
        focusManager.clearFocus()
        bankCode.value = it.bankCode
        bankName.value = it.bankName
        // A lookup runs only when the account number has exactly 10 characters; with 9 the sheet
        // just closes.
        if (accountNumber.value.length == 10 && bankCode.value.isNotEmpty()) {
            fetchingAccount.value = true
            // Blanks the previous name so an old result is not shown while the new one is fetched.
            accountName.value = ""
            activity.getAccount(
                accountNumber.value,
                bankCode.value,
            ) { more, loading ->
                if (!loading) {
                    accountName.value = more!!.accountName
                }
                fetchingAccount.value = false
            }
        }
        // hide suspends, so it must run inside the activity's coroutine scope.
        activity.coroutineScope.launch {
            activity.bottomSheetState.hide()
        }
    }
}
