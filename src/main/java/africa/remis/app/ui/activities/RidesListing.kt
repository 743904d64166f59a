/*
 * Renders one rides tab from state owned by the caller. Reading loading.value and trips in
 * composition makes this tab recompose whenever either changes, so the caller only has to flip the
 * flag or edit the list. Being an extension of RemisBuyActivity gives access to the activity's
 * coroutineScope and bottomSheetState. The three branches are exclusive: spinner, empty state, or
 * the list.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.RemisTrip
import africa.remis.app.ui.theme.gray_00
import africa.remis.app.ui.theme.gray_07
import africa.remis.app.ui.theme.primaryColor
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch

/**
 * One tab of the rides screen: a spinner while [loading], else a card per trip. A declined trip
 * deleted from its card leaves the list. An empty "My Trips" tab ([isTrips]) offers the trip
 * request sheet.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun RemisBuyActivity.RidesListing(
    isTrips: Boolean,
    loading: MutableState<Boolean>,
    trips: SnapshotStateList<RemisTrip>
) {
    // Loading wins over content, so a list that already holds trips stays hidden until the flag is
    // cleared.
    if (loading.value) {
        Box(modifier = Modifier
            .fillMaxWidth()
            .padding(40.dp), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(color = primaryColor)
        }
    } else if (trips.isEmpty()) {
        // The same empty list gives a tappable BlankItem on the trips tab but only a text on the
        // pending-requests tab.
        if (isTrips) {
            // show() suspends, so it is launched in the activity scope and the tap handler returns
            // at once.
            BlankItem { coroutineScope.launch { bottomSheetState.show() } }
        } else {
            RemisText(
                "You have no pending trip requests", Modifier
                    .fillMaxWidth()
                    .padding(40.dp),
                color = gray_07, fontSize = 14.sp, textAlign = TextAlign.Center
            )
        }
    } else {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(gray_00)
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(15.dp)
        ) {
            // Items iterate over a copy from toList(), so removing a trip from inside a card's
            // callback changes the state list, not the list being walked. remove drops the first
            // element equal to trip, and the change recomposes the column with a fresh copy.
            items(trips.toList()) { trip ->
                TripCard(trip) { trips.remove(trip) }
            }
        }
    }
}
