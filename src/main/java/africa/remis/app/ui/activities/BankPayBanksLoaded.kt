/*
 * Replaces the contents of both the full and filtered bank lists with the loaded banks, so any
 * earlier filter is dropped and every bank shows.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Bank

import androidx.compose.runtime.snapshots.SnapshotStateList

class BankPayBanksLoaded(
    val myBanks: SnapshotStateList<Bank>,
    val filtered: SnapshotStateList<Bank>,
    ) : (List<Bank>) -> Unit {
    override fun invoke(resp: List<Bank>) {
        myBanks.clear()
        myBanks.addAll(resp)
        filtered.clear()
        filtered.addAll(resp)
    }
}
