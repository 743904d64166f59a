package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.PaginationData
import africa.remis.app.network.models.response.Requisition
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * Appends all loaded rows to [requisitions] without splitting out drafts.
 */
internal class RequisitionHistoryAppendCallback(
    private val requisitions: SnapshotStateList<Requisition>,
    private val paginationState: MutableState<PaginationData?>,
    private val infiniteLoaderState: MutableState<Boolean>,
) : (List<Requisition>?, PaginationData?) -> Unit {

    override fun invoke(
        response: List<Requisition>?,
        pagination: PaginationData?,
    ) {
        // A null pagination leaves the stored page info as it was.
        pagination?.let { paginationState.value = it }
        response?.let { requisitions += it }
        // Runs on every call, including a null response, so the infinite loader always stops.
        infiniteLoaderState.value = false
    }
}
