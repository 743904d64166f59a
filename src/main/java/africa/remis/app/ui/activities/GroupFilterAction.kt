/*
 * Handles a change to the group search text: it stores the text, then rebuilds the shown list from
 * the full list, keeping groups whose names contain the text, ignoring case.
 */
package africa.remis.app.ui.activities

import africa.remis.app.store.models.Group
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

internal class GroupFilterAction(
    private val groupFilter: MutableState<String>,
    private val filtered: SnapshotStateList<Group>,
    private val reqs_groups: SnapshotStateList<Group>,
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        groupFilter.value = newValue
        filtered.clear()
        // An empty filter matches every group.
        filtered.addAll(reqs_groups.filter {
            return@filter it.groupName.contains(newValue, ignoreCase = true)
        }
        )
    }
}
