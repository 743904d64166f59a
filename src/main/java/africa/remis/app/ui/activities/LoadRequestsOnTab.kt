/*
 * When its tab is selected, switches tabIndex to 1, shows loading, and refills tripRequests from
 * activity.getTrips before clearing the loading flag.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.RemisTrip
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

internal class LoadRequestsOnTab(
    private val activity: RemisBuyActivity,
    private val tabIndex: MutableState<Int>,
    private val loadingRequests: MutableState<Boolean>,
    private val tripRequests: SnapshotStateList<RemisTrip>,
) : Function1<Boolean, Unit> {
    override fun invoke(selected: Boolean) {
        // Deselection (false) changes nothing.
        if (selected) {
            tabIndex.value = 1
            loadingRequests.value = true

            activity.getTrips("") { trips ->
                tripRequests.clear()
                // Drops approved trips, matching status case-insensitively, so both approved and
                // APPROVED are excluded.
                tripRequests.addAll(trips.filterNot { it.status.equals("approved", true) })
                loadingRequests.value = false
            }
        }
    }
}
