/*
 * Click or effect action that asks the activity's getTrips for "approved" trips and passes an
 * ApprovedTripsLoaded callback bound to the same list and flag.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.RemisTrip
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

internal class LoadApprovedTrips(
    private val activity: RemisBuyActivity,
    private val trips: SnapshotStateList<RemisTrip>,
    private val loadingTrips: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        activity.getTrips("approved", ApprovedTripsLoaded(trips, loadingTrips))
    }
}
