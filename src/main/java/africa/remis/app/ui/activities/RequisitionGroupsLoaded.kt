/*
 * Group load callback that copies a non-null result into both the full and filtered group lists,
 * clearing each first so no stale entries remain.
 */
package africa.remis.app.ui.activities

import africa.remis.app.store.models.Group

internal class RequisitionGroupsLoaded(
    private val reqsGroups: MutableList<Group>,
    private val filtered: MutableList<Group>,
) : (List<Group>?) -> Unit {
    override fun invoke(list: List<Group>?) {
        if (list != null) {
            with(reqsGroups) {
                clear()
                addAll(list)
            }
            with(filtered) {
                clear()
                addAll(list)
            }
        }
    }
}
