/*
 * Turns a group card's click into a callback passing the bound group to done.
 */
package africa.remis.app.ui.activities

import africa.remis.app.store.models.Group

internal class GroupItemCardClick(
    private val done: (Group) -> Unit,
    private val group: Group,
) : () -> Unit {
    override fun invoke() {
        done(group)
    }
}
