/*
 * Copies a fetched group list into reqsGroups and rebuilds groupNames as a placeholder followed by
 * each group's name.
 */
package africa.remis.app.ui.activities

import africa.remis.app.store.models.Group
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlin.jvm.internal.Ref

internal class GroupNamesUpdater(
    private val reqsGroups: SnapshotStateList<Group>,
    private val groupNames: Ref.ObjectRef<SnapshotStateList<String>>,
) : Function1<List<Group>?, Unit> {
    override fun invoke(groups: List<Group>?) {
        // Null input leaves both lists unchanged.
        if (groups != null) {
            reqsGroups.clear()
            reqsGroups.addAll(groups)
            groupNames.element.clear()
            // The placeholder shifts names by one, so groupNames[i] is reqsGroups[i - 1].
            groupNames.element.add("Select Group")
            groupNames.element.addAll(reqsGroups.map { it.groupName })
        }
    }
}
