/*
 * Handles a later page of requisition history by replacing the visible list with the page's
 * content, without splitting out drafts.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.PaginationData
import africa.remis.app.network.models.response.Requisition
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

internal class RequisitionHistoryPageLoaded(
    private val requisitions: SnapshotStateList<Requisition>,
    private val pagination: MutableState<PaginationData?>,
    private val loadingTrans: MutableState<Boolean>
) : Function2<List<Requisition>?, PaginationData?, Unit> {
  override fun invoke(
      content: List<Requisition>?,
      paginationData: PaginationData?,
  ) {
    if (paginationData != null) {
      RequisitionActivity.setPagination(pagination, paginationData)
    }
    // Null content keeps the current list; otherwise the page replaces it instead of being
    // appended.
    if (content != null) {
      requisitions.clear()
      requisitions.addAll(content)
    }
    // Cleared whether or not content or pagination arrived, so the loading indicator always stops.
    RequisitionActivity.setLoadingTrans(loadingTrans, false)
  }
}
