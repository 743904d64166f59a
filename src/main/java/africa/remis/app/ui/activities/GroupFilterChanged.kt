/*
 * Rebuilds the filtered group list each time the search text changes, and stores the new text in
 * state.
 */
package africa.remis.app.ui.activities

import africa.remis.app.store.models.Group

import androidx.compose.runtime.MutableState

internal class GroupFilterChanged(
    private val groupFilter: MutableState<String>,
    private val filtered: MutableList<Group>,
    private val reqsGroups: List<Group>
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        groupFilter.value = newValue
        filtered.clear()
        // Matching ignores case, so "fin" keeps a group named "Finance"; an empty query keeps
        // every group.
        filtered.addAll(reqsGroups.filter {
            it.groupName.contains(newValue, true)
        })
    }
}
