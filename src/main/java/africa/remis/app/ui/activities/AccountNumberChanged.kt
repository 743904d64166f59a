/*
 * Handles edits to the account number field by storing the value and, once it is exactly ten
 * characters and a bank code is set, asking the activity to look up the account name. While the
 * lookup runs, gettingAccount is true and the old name is cleared. The reply callback stores the
 * name, clears the flag and recomputes whether paying is enabled. All state sits in MutableState
 * holders passed in and is read and written through PayActivity's static accessors.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState

/**
 * Retrieves an account once its details are available
 */
internal class AccountNumberChanged(
    private val activity: PayActivity,
    private val accountNumber: MutableState<String>,
    private val bankCode: MutableState<String>,
    private val gettingAccount: MutableState<Boolean>,
    private val account: MutableState<String>,
    private val amount: MutableState<String>,
    private val enabled: MutableState<Boolean>
) : (String) -> Unit {
    override fun invoke(value: String) {
        // Input longer than ten characters is dropped whole, so the stored number never exceeds
        // ten characters.
        if (value.length <= 10) {
            PayActivity.setAccountNumber(accountNumber, value)
            if (PayActivity.getAccountNumber(accountNumber).length == 10 && PayActivity.getBankCode(bankCode).isNotEmpty()) {
                PayActivity.setGettingAccount(gettingAccount, true)
                // Clearing the name first keeps paying disabled until a lookup succeeds.
                PayActivity.setAccount(account, "")
                activity.getAccount(
                    PayActivity.getAccountNumber(accountNumber),
                    PayActivity.getBankCode(bankCode)
                ) { value, error ->
                    if (!error) {
                        // On error the name stays empty, so the enable check below yields false.
                        PayActivity.setAccount(account, value!!.accountName)
                    }
                    PayActivity.setGettingAccount(gettingAccount, false)
                    PayActivity.setAmount(amount, PayActivity.getAmount(amount).replace(",", ""))
                    // Paying is enabled only when the amount is above zero and the account name,
                    // account number and bank code are all non-empty.
                    PayActivity.setEnabled(
                        enabled,
                        (if (PayActivity.getAmount(amount)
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
}
