/*
 * Filters saved bank beneficiaries for PayActivity and hands them to done. A null response or a
 * request failure gives done null and shows a message on the activity's coroutine scope.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.BankBeneficiary
import africa.remis.app.network.models.response.Callbacks
import kotlinx.coroutines.launch

class SavedBeneficiariesCallback(
    private val done: (List<BankBeneficiary>?) -> Unit,
    private val activity: PayActivity
) : Callbacks.OnRequestComplete<List<BankBeneficiary>> {

    override fun onSuccess(response: List<BankBeneficiary>?, tag: String) {
        if (response != null) {
            // one entry per account number
            val trimmedList = response
                .filterNotNull()
                .distinctBy { it.accountNumber }
            // Null entries are gone and the first item per account number is kept; for example,
            // accounts 1, 2, 1 become 1, 2.
            done(trimmedList)
        } else {
            done(null)
            activity.coroutineScope.launch {
                activity.showSavedBeneficiariesMessage("Beneficiaries not found")
            }
        }
    }

    override fun onError(message: String, tag: String) {
        done(null)
        activity.coroutineScope.launch {
            activity.showSavedBeneficiariesError(message)
        }
    }
}
