/*
 * Callback that clears the requests loading flag, then replaces the request list with the resolved
 * trips minus any whose status is approved.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.RemisTrip
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

internal class PendingRequestsLoaded(
    private val tripRequests: SnapshotStateList<RemisTrip>,
    private val loadingRequests: MutableState<Boolean>,
) : (List<RemisTrip>) -> Unit {
    override fun invoke(trip: List<RemisTrip>) {
        loadingRequests.value = false
        tripRequests.clear()
        // The comparison ignores case, so a status of "APPROVED" or "Approved" is dropped as well.
        tripRequests.addAll(trip.filterNot { it.status.equals("approved", true) })
    }
}
