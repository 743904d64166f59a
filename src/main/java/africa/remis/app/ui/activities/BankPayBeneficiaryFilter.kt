/*
 * Filters beneficiaries as the user types. It records the query, empties the filtered list and
 * refills it from the full list.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.BankBeneficiary

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

class BankPayBeneficiaryFilter(
    val filteredBeneficiary: SnapshotStateList<BankBeneficiary>,
    val beneficiaries: SnapshotStateList<BankBeneficiary>,
    val beneficiaryFilter: MutableState<String>,
    ) : (String) -> Unit {
    override fun invoke(it: String) {
        beneficiaryFilter.value = it
        filteredBeneficiary.removeAll {
            true
        }
        // Matching ignores case and checks the account name or the bank name, so "abc" matches
        // "ABC Savings"; an empty query keeps every beneficiary.
        beneficiaries.filter { beneficiary ->
            beneficiary.accountName.contains(
                it,
                true
            ) || beneficiary.bankName.contains(
                it,
                true
            )
        }.map {
            filteredBeneficiary.add(it)
        }
    }
}
