/*
 * Filters the bank picker as the user types. It stores the query, then rebuilds the filtered list
 * from the full bank list.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Bank

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

class BankPayFilterBanks(
    val filtered: SnapshotStateList<Bank>,
    val myBanks: SnapshotStateList<Bank>,
    val bankFilter: MutableState<String>,
    ) : (String) -> Unit {
    override fun invoke(it: String) {
        bankFilter.value = it
        filtered.removeAll {
            true
        }
        // Matching ignores case and checks the bank code or name, so part of a code works; an
        // empty query restores all banks.
        myBanks.filter { bank ->
            bank.bankCode.contains(it, true) || bank.bankName.contains(
                it,
                true
            )
        }.map {
            filtered.add(it)
        }
    }
}
