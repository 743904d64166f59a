package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.PaginationData
import africa.remis.app.network.models.response.Requisition
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * Appends loaded rows without clearing: drafts go to [drafts], all others to [requisitions].
 */
internal class RequisitionHistoryLoadCallback(
    private val drafts: SnapshotStateList<Requisition>,
    private val requisitions: SnapshotStateList<Requisition>,
    private val paginationState: MutableState<PaginationData?>,
    private val infiniteLoaderState: MutableState<Boolean>,
) : (List<Requisition>?, PaginationData?) -> Unit {

    override fun invoke(
        response: List<Requisition>?,
        pagination: PaginationData?,
    ) {
        // A null pagination keeps the previously stored page info instead of clearing it.
        pagination?.let { paginationState.value = it }
        // Case-insensitive match: "Draft" and "DRAFT" both count as drafts, and each row goes to
        // exactly one list.
        response?.let { newItems ->
            drafts += newItems.filter { it.status.equals("draft", ignoreCase = true) }
            requisitions += newItems.filter { !it.status.equals("draft", ignoreCase = true) }
        }
        // Cleared even when the response is null, so a failed page never leaves the loader
        // showing.
        infiniteLoaderState.value = false
    }
}
