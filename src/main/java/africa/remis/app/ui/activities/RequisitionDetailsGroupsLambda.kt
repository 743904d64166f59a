/*
 * Copies a loaded group list into both the full group list and the filtered list, resetting the
 * filtered view to the complete set.
 */
package africa.remis.app.ui.activities

import africa.remis.app.store.models.Group
import androidx.compose.runtime.snapshots.SnapshotStateList

internal class RequisitionDetailsGroupsLambda(
    private val reqs_groups: SnapshotStateList<Group>,
    private val filtered: SnapshotStateList<Group>,
) : Function1<List<Group>?, Unit> {
    override operator fun invoke(list: List<Group>?) {
        // Unlike the category handler, an empty list clears both lists here.
        if (list != null) {
            reqs_groups.clear()
            reqs_groups.addAll(elements = list)
            filtered.clear()
            filtered.addAll(elements = list)
        }
    }
}
