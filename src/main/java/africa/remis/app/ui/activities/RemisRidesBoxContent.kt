/*
 * Shows the rides screen body on top of a BoxWithConstraints. A one-time effect fetches both trip
 * lists. A column of tabs picks which list is drawn, and an extended button pinned bottom-end
 * opens the request sheet. The caller's MutableState and SnapshotStateList objects carry the
 * shared state: the loaders fill the lists and clear the flags, while the tab row and listings
 * read them and recompose when they change.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.RemisTrip
import africa.remis.app.ui.theme.primaryColor
import africa.remis.app.ui.theme.white
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExtendedFloatingActionButton
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The rides screen's body inside RemisRidesContent: the trip tabs with their counts, the selected
 * tab's trips and a button that opens the trip request sheet. Both lists load once on entry.
 */
@Composable
internal fun BoxWithConstraintsScope.RemisRidesBoxContent(
    trips: SnapshotStateList<RemisTrip>,
    activity: RemisBuyActivity,
    sheetContent: MutableState<Int>,
    skipHalfExpanded: MutableState<Boolean>,
    tabIndex: MutableState<Int>,
    tabTitles: ArrayList<String>,
    tripRequests: SnapshotStateList<RemisTrip>,
    loadingTrips: MutableState<Boolean>,
    loadingRequests: MutableState<Boolean>,
) {
    // Keyed on Unit, so the effect runs when the body first enters composition and not on later
    // recompositions. Both loading flags are set true before either loader is called, so neither
    // listing briefly shows an empty, non-loading state.
    LaunchedEffect(Unit) {
        loadingTrips.value = true
        loadingRequests.value = true
        LoadApprovedTrips(activity, trips, loadingTrips)()
        LoadRequestTrips(activity, tripRequests, loadingRequests)()
    }
    Column(modifier = Modifier.fillMaxSize()) {
        // selectedTabIndex reads tabIndex, so a tab that writes tabIndex recomposes both the row
        // and the branch below.
        TabRow(selectedTabIndex = tabIndex.value, backgroundColor = white) {
            RemisRidesTabs(tabTitles, tabIndex, this@Column, trips, tripRequests)()
        }
        // Index 0 draws the approved trips with their own loading flag. Every other index draws
        // the requests, so a third title would also show requests.
        if (tabIndex.value == 0) {
            activity.RidesListing(true, loadingTrips, trips)
        } else {
            activity.RidesListing(false, loadingRequests, tripRequests)
        }
    }
    // Declared after the Column in the same box, so it draws over the list and stays pinned to the
    // bottom-end corner.
    ExtendedFloatingActionButton(
        text = { Text(text = "Request Remis Trip", color = white) },
        onClick = OpenSheetAction(activity, sheetContent, skipHalfExpanded),
        modifier = Modifier
            .align(Alignment.BottomEnd)
            .padding(20.dp),
        backgroundColor = primaryColor
    )
}
