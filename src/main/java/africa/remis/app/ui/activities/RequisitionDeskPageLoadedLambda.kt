/*
 * Merges one loaded page of desk history into shared state, updating the pagination data, the
 * history list and the infinite-loader flag.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.PaginationData
import africa.remis.app.network.models.response.RequisitionDeskHistory
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

internal class RequisitionDeskPageLoadedLambda(
    private val history: SnapshotStateList<RequisitionDeskHistory>,
    private val pagination: MutableState<PaginationData>,
    private val infiniteLoader: MutableState<Boolean>,
) : Function2<List<RequisitionDeskHistory>?, PaginationData?, Unit> {
    override operator fun invoke(list: List<RequisitionDeskHistory>?, data: PaginationData?) {
        if (data != null) {
            pagination.value = data
        }
        if (list != null) {
            // Appends, so earlier pages stay in the list.
            history.addAll(elements = list)
        }
        // Cleared even when both arguments are null, so a failed load still ends loading.
        infiniteLoader.value = false
    }
}
