/*
 * Turns a recent-beneficiaries response for RemisBuyActivity into a deduplicated list for the done
 * lambda. When the request fails or the status is not successful, done gets null and a short
 * snackbar is shown.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.RecentBeneficiary
import africa.remis.app.network.models.response.RecentBeneficiaryResponse
import androidx.compose.material.SnackbarDuration
import kotlinx.coroutines.launch

class RecentBeneficiariesCallback(
    private val done: (List<RecentBeneficiary>?) -> Unit,
    private val activity: RemisBuyActivity
) : Callbacks.OnRequestComplete<RecentBeneficiaryResponse> {
    override fun onSuccess(
        response: RecentBeneficiaryResponse?,
        requestTag: String
    ) {
        // Status is compared case-insensitively, so "Successful" also passes; a null response
        // falls to the failure branch.
        if (response != null && response.status.equals("successful", ignoreCase = true)) {
            if (response.data != null) {
                // Keep only the first beneficiary for each wallet id
                val uniqueWalletIds = mutableSetOf<Any?>()
                // The set's add returns false for a wallet id already seen, so later duplicates
                // map to null and are dropped; for example, ids A, B, A yield the first two.
                val uniqueBeneficiaries = response.data.mapNotNull { beneficiary ->
                    if (uniqueWalletIds.add(beneficiary.walletId)) beneficiary else null
                }
                done(uniqueBeneficiaries)
            } else {
                done(emptyList())
            }
        } else {
            val msg = response?.message ?: "Beneficiaries not found"
            done(null)
            activity.coroutineScope.launch {
                activity.snackbarHostState.showSnackbar(msg, duration = SnackbarDuration.Short)
            }
        }
    }

    override fun onError(message: String, requestTag: String) {
        done(null)
        activity.coroutineScope.launch {
            activity.snackbarHostState.showSnackbar(message, duration = SnackbarDuration.Short)
        }
    }

}
