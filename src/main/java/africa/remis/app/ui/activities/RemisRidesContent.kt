/*
 * Composable holder for the rides screen body. It keeps references to state passed in from
 * outside: the trip and request lists, their loading flags, the tab index and titles, the sheet
 * content and half-expand flags, and the activity. It owns none of this state, so writes made
 * elsewhere show up here.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.RemisTrip
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

internal class RemisRidesContent(
    private val trips: SnapshotStateList<RemisTrip>,
    private val activity: RemisBuyActivity,
    private val sheetContent: MutableState<Int>,
    private val skipHalfExpanded: MutableState<Boolean>,
    private val tabIndex: MutableState<Int>,
    private val tabTitles: ArrayList<String>,
    private val tripRequests: SnapshotStateList<RemisTrip>,
    private val loadingTrips: MutableState<Boolean>,
    private val loadingRequests: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        // The box adds no state of its own. Every field is handed unchanged to
        // RemisRidesBoxContent.
        BoxWithConstraints { RemisRidesBoxContent(trips, activity, sheetContent, skipHalfExpanded, tabIndex, tabTitles, tripRequests, loadingTrips, loadingRequests) }
    }
}
