/*
 * Supplies the lazy list content for the requisition desk screen. It reads the shared tab state
 * each time it runs, so changing tabIndex switches the rows between desk entries and history.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.RequisitionDesk
import africa.remis.app.network.models.response.RequisitionDeskHistory
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

internal class RequisitionDeskItemsLambda(
    private val desk: SnapshotStateList<RequisitionDesk>,
    private val history: SnapshotStateList<RequisitionDeskHistory>,
    private val tabIndex: MutableState<Int>,
    private val activity: RequisitionActivity,
) : Function1<LazyListScope, Unit> {
    override operator fun invoke(scope: LazyListScope) {
        // The first tab lists the desk entries, any other tab lists the desk history.
        if (tabIndex.value == 0) {
            // Rows are addressed by position; each index builds a fresh RequisitionDeskItem over
            // the whole desk list and invokes it with the item scope and that index.
            scope.items(desk.size) { i ->
                RequisitionDeskItem(desk, activity)(this, i)
            }
        } else {
            // History rows pass each entry straight to the activity's card.
            scope.items(history) { item ->
                activity.DeskHistoryItemCard(item)
            }
        }
    }
}
