/*
 * Stores the newly chosen bank code and, if the account number already has ten characters, starts
 * the same account-name lookup that AccountNumberChanged runs. It sets the loading flag, clears
 * the old name, then stores the result and recomputes whether paying is enabled. Unlike the
 * account number handler, it applies no length limit to the stored value.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState

/**
 * Retrieves an account once its details are available
 */
internal class BankCodeChanged(
    private val activity: PayActivity,
    private val bankCode: MutableState<String>,
    private val accountNumber: MutableState<String>,
    private val gettingAccount: MutableState<Boolean>,
    private val account: MutableState<String>,
    private val amount: MutableState<String>,
    private val enabled: MutableState<Boolean>
) : (String) -> Unit {
    override fun invoke(value: String) {
        PayActivity.setBankCode(bankCode, value)
        if (PayActivity.getAccountNumber(accountNumber).length == 10 && PayActivity.getBankCode(bankCode).isNotEmpty()) {
            PayActivity.setGettingAccount(gettingAccount, true)
            // Clears the name from the previous bank so paying stays disabled until the new lookup
            // succeeds.
            PayActivity.setAccount(account, "")
            activity.getAccount(
                PayActivity.getAccountNumber(accountNumber),
                PayActivity.getBankCode(bankCode)
            ) { value, error ->
                if (!error) {
                    PayActivity.setAccount(account, value!!.accountName)
                }
                PayActivity.setGettingAccount(gettingAccount, false)
                PayActivity.setAmount(amount, PayActivity.getAmount(amount).replace(",", ""))
                // Enabled needs an amount above zero plus a non-empty account name, account number
                // and bank code.
                PayActivity.setEnabled(
                    enabled, (if (PayActivity.getAmount(amount)
                            .isEmpty()
                    ) 0.00 else PayActivity.getAmount(amount).toDouble()) > 0.00 && PayActivity.getAccount(
                        account
                    )
                        .isNotEmpty() && PayActivity.getAccountNumber(accountNumber)
                        .isNotEmpty() && PayActivity.getBankCode(bankCode).isNotEmpty()
                )
            }
        }
    }
}
