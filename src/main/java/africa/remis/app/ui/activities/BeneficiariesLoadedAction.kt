/*
 * Replaces the shared recent-beneficiary list with a loaded result and ends the loading state; a
 * null result keeps the old entries.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.RecentBeneficiary

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import kotlin.jvm.internal.Ref

private class BeneficiariesLoadedAction(
    private val recentBeneficiary: Ref.ObjectRef<SnapshotStateList<RecentBeneficiary>>,
    private val loadingBeneficiary: MutableState<Boolean>
) : (List<RecentBeneficiary>?) -> Unit {
    override fun invoke(beneficiaries: List<RecentBeneficiary>?) {
        if (beneficiaries != null) {
            recentBeneficiary.element.clear()
            recentBeneficiary.element.addAll(beneficiaries)
        }
        // This is set in both cases, so loading ends even when nothing arrived.
        loadingBeneficiary.value = false
    }
}
