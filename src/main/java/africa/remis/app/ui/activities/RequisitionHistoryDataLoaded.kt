/*
 * Receives the first load of requisition history and fills two lists from one response. Pagination
 * is stored only when the response carries it. Non-null content replaces both lists, split on
 * status, and the loading flag is always cleared at the end.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.PaginationData
import africa.remis.app.network.models.response.Requisition
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

internal class RequisitionHistoryDataLoaded(
    private val drafts: SnapshotStateList<Requisition>,
    private val requisitions: SnapshotStateList<Requisition>,
    private val pagination: MutableState<PaginationData?>,
    private val loadingTrans: MutableState<Boolean>
) : Function2<List<Requisition>?, PaginationData?, Unit> {
  override fun invoke(
      content: List<Requisition>?,
      paginationData: PaginationData?
  ) {
    if (paginationData != null) {
      RequisitionActivity.setPagination(pagination, paginationData)
    }
    // A null list leaves both lists as they were; otherwise both are emptied first so entries from
    // an earlier load never remain.
    if (content != null) {
      drafts.clear()
      requisitions.clear()
      // Status matches "draft" ignoring case, so for statuses "Draft", "approved", "DRAFT" the
      // drafts list gets two and the requisitions list gets one; a null status falls into
      // requisitions.
      drafts.addAll(content.filterTo(ArrayList()) { it.status.equals("draft", ignoreCase = true) })
      requisitions.addAll(content.filterTo(ArrayList()) {
        !it.status.equals(
            "draft", ignoreCase = true
        )
      })
    }
    RequisitionActivity.setLoadingTrans(loadingTrans, false)
  }
}
