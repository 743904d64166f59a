/*
 * Turns the recent-beneficiaries answer into PayActivity's list. A successful status gives the
 * non-null entries, one per wallet; any other answer, or an error, gives done null and shows a
 * message from the activity's coroutine scope.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.RecentBeneficiary
import africa.remis.app.network.models.response.RecentBeneficiaryResponse
import kotlinx.coroutines.launch

class PayRecentBeneficiariesCallback(
    private val done: (List<RecentBeneficiary>?) -> Unit,
    private val activity: PayActivity
) : Callbacks.OnRequestComplete<RecentBeneficiaryResponse> {

    override fun onSuccess(
        response: RecentBeneficiaryResponse?,
        tag: String
    ) {
        // The status matches in any case, and a null response goes to the else branch.
        if (response != null && "successful".equals(response.status, ignoreCase = true)) {
            val list: List<RecentBeneficiary?> = response.data
            // one entry per wallet
            val trimmedList = list
                .filterNotNull()
                .distinctBy { it.walletId }
            // The first entry for each walletId stays, so wallets A, B, A come out as A, B.
            done(trimmedList)
        } else {
            val message = response?.message ?: "Beneficiaries not found"
            done(null)
            activity.coroutineScope.launch {
                activity.showRecentBeneficiariesMessage(message)
            }
        }
    }

    override fun onError(message: String, tag: String) {
        done(null)
        activity.coroutineScope.launch {
            activity.showRecentBeneficiariesError(message)
        }
    }
}
