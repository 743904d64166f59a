/*
 * Fills a lazy list with history cards for either the submitted requisitions or the drafts,
 * depending on the shared tab index. Tapping a card stores that requisition on the activity and
 * navigates to its details route, built from the id and an encoded name.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Requisition
import android.net.Uri
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

class RequisitionHistoryList(
    private val requisitions: SnapshotStateList<Requisition>,
    private val drafts: SnapshotStateList<Requisition>,
    private val tabIndex: MutableState<Int>,
    private val activity: RequisitionActivity
): (LazyListScope) -> Unit  {
    override fun invoke(lazyColumn: LazyListScope) {
        // Index 0 shows requisitions, and any other index shows drafts.
        val list = if (tabIndex.value == 0) requisitions else drafts
        lazyColumn.items(list) { rq ->
            HistoryItemCard(rq) {
                activity.requisition = rq
                // A null or empty name is overwritten on the shared object itself, so the route
                // never has an empty segment.
                if (rq.name.isNullOrEmpty()) {
                    rq.name = "NA"
                }
                // keep the name a single route segment
                val name = Uri.encode(rq.name.replace("/", "__"))
                // Example: id 7 with the name "A/B" navigates to requisition_details/7/A__B.
                activity.navController.navigate("requisition_details/${rq.id}/$name")
            }
        }
    }
}
