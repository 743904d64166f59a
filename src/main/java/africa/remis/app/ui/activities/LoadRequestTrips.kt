/*
 * Starts a trip fetch by passing "" to the activity's getTrips. The PendingRequestsLoaded callback
 * then refills the request list without approved trips and clears its loading flag.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.RemisTrip
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

internal class LoadRequestTrips(
    private val activity: RemisBuyActivity,
    private val tripRequests: SnapshotStateList<RemisTrip>,
    private val loadingRequests: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        activity.getTrips("", PendingRequestsLoaded(tripRequests, loadingRequests))
    }
}
