/*
 * Keeps two station lists. stations is the full set, and filteredStation is what the screen shows.
 * The search text lives in remembered local state. Typing goes to StationSearchFilter and a
 * product choice goes to StationPriceSorter, and both are given the full list and the shared
 * reference. The screen re-reads filteredStation on each change, and loading is decided by the
 * caller.
 */
package africa.remis.app.ui.activities

import africa.remis.app.Utility
import africa.remis.app.network.models.response.Station
import africa.remis.app.ui.theme.black
import africa.remis.app.ui.theme.gray_00
import africa.remis.app.ui.theme.gray_07
import africa.remis.app.ui.theme.primaryColor
import africa.remis.app.ui.theme.white
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.SnackbarHost
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The station locator: a search over name, city and state, a product picker that sets the price
 * shown, and the stations with their address, price and a directions link. canGoBack adds a back
 * arrow (the locator opened from onboarding).
 */
@Composable
fun StationLocatorContent(
    canGoBack: Boolean,
    activity: NavigationActivity,
    selectedProduct: String,
    filteredStation: SnapshotStateList<Station>,
    stations: SnapshotStateList<Station>,
    products: List<String>,
    loading: Boolean
) {
    // The search text survives recomposition but starts empty again whenever this screen leaves
    // and re-enters composition.
    val search = remember { mutableStateOf("") }
    // This one reference is handed to both the search and the product handlers. The list below
    // reads filteredStation itself.
    val filtered = objectRef(filteredStation)
    Box(modifier = Modifier.fillMaxSize().background(gray_00)) {
        Column(
            modifier = Modifier.fillMaxSize().padding(start = 20.dp, end = 20.dp, top = 10.dp, bottom = 60.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Without canGoBack the bar has no back action.
            if (canGoBack) NavBar(title = "Find a Station", onBack = StationLocatorBackAction(activity))
            else NavBar(title = "Find a Station")
            RemisInput(
                modifier = Modifier.fillMaxWidth(),
                value = search.value,
                placeholder = "Search by name, city or state",
                onValueChange = StationSearchFilter(filtered, stations, search),
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Search
            )
            RemisDropdown(
                items = products,
                placeholder = selectedProduct.ifEmpty { products.first() },
                onItemSelected = StationPriceSorter(stations, filtered)
            )
            // While loading, the bar shows and the empty message is held back. Any stations
            // already in filteredStation stay listed.
            if (loading) LinearProgressIndicator(Modifier.fillMaxWidth(), color = primaryColor)
            if (!loading && filteredStation.isEmpty()) {
                RemisText("No station found", Modifier.fillMaxWidth(), color = gray_07, fontSize = 13.sp, textAlign = TextAlign.Center)
            }
            LazyColumn(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                // Each row gets its own StationDirectionsAction bound to that station.
                items(filteredStation) { station -> StationItem(station, StationDirectionsAction(station, activity)) }
            }
        }
        // Placed after the Column inside the Box, so messages posted to the activity's
        // snackbarHostState are drawn over the list at the bottom.
        SnackbarHost(hostState = activity.snackbarHostState, modifier = Modifier.align(Alignment.BottomCenter))
    }
}

/** One station: name, address and price, with the directions link. */
@Composable
private fun StationItem(station: Station, onDirections: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth().background(white, RoundedCornerShape(10.dp)).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        RemisText(station.name, color = black, fontSize = 14.sp, fontWeight = FontWeight.Bold)
        RemisText(station.address, color = gray_07, fontSize = 12.sp)
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A missing price shows as 0 through ?: 0.0, and the currency label is always NGN.
            // weight(1f) takes the free width and pushes Directions to the right edge.
            RemisText("NGN ${Utility.numberToDecimalThousand(station.productPrice ?: 0.0)}", Modifier.weight(1f),
                color = primaryColor, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            TextButton(onClick = onDirections) {
                RemisText("Directions", color = primaryColor, fontSize = 13.sp, fontWeight = FontWeight.Bold)
            }
        }
    }
}
