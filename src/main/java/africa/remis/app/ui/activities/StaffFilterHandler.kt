/*
 * On each new search text, rebuilds the displayed staff list from the full list and keeps the text
 * in teamFilter.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.StaffMember
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

class StaffFilterHandler(
    private val staffMemberFilter: SnapshotStateList<StaffMember>,
    private val staffMember: SnapshotStateList<StaffMember>,
    private val teamFilter: MutableState<String>
): (String) -> Unit {
    override fun invoke(newValue: String) {
        teamFilter.value = newValue
        staffMemberFilter.clear()
        // Matching ignores case; a member matches if the name, phone or email contains the text,
        // while a null phone or email never matches.
        staffMemberFilter += staffMember.filter {
            it.name.contains(newValue, true)
                    || it.phone?.contains(newValue, true) == true
                    || it.email?.contains(newValue, true) == true
        }
    }
}
