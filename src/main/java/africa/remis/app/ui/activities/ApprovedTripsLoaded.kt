/*
 * Callback for the fetch started by LoadApprovedTrips: clears the loading flag, then replaces the
 * whole observed trip list with the resolved trips.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.RemisTrip
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

internal class ApprovedTripsLoaded(
    private val trips: SnapshotStateList<RemisTrip>,
    private val loadingTrips: MutableState<Boolean>,
) : (List<RemisTrip>) -> Unit {
    override fun invoke(resolved: List<RemisTrip>) {
        loadingTrips.value = false
        trips.clear()
        trips.addAll(resolved)
    }
}
