/*
 * Handles a fetched recent-beneficiary list by replacing the contents of the observed list, then
 * switches off the loading flag held through a shared reference.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.RecentBeneficiary
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlin.jvm.internal.Ref

internal class RecentBeneficiaryCallback(
    private val recentBeneficiary: SnapshotStateList<RecentBeneficiary>,
    private val loadingBeneficiary: Ref.ObjectRef<MutableState<Boolean>>
) : Function1<List<RecentBeneficiary>?, Unit> {
    override fun invoke(recentBeneficiaries: List<RecentBeneficiary>?) {
        // A null result keeps the previous entries; an empty list clears them.
        recentBeneficiaries?.let {
            recentBeneficiary.clear()
            recentBeneficiary.addAll(it)
        }
        // Runs for null and non-null results alike, so loading is switched off either way.
        loadingBeneficiary.element.value = false
    }
}
