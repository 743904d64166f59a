/*
 * Puts loaded beneficiaries into both the full and filtered lists, replacing their contents, and
 * ends the loading state.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.BankBeneficiary

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

class BankPayBeneficiariesLoaded(
    val beneficiaries: SnapshotStateList<BankBeneficiary>,
    val filteredBeneficiary: SnapshotStateList<BankBeneficiary>,
    val loadingBeneficiary: MutableState<Boolean>,
    ) : (List<BankBeneficiary>?) -> Unit {
    override fun invoke(resp: List<BankBeneficiary>?) {
        // A null response leaves both lists untouched, but the loading flag below is still
        // cleared.
        resp?.let {
            beneficiaries.clear()
            beneficiaries.addAll(resp)
            filteredBeneficiary.clear()
            filteredBeneficiary.addAll(resp)
        }
        loadingBeneficiary.value = false
    }
}
