package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Station
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext

class NavigationActivity : AccountManager() {

    @Composable
    fun StationLocator(canGoBack: Boolean = false) {
        var searchText by remember { mutableStateOf("") }
        var selectedProduct by remember { mutableStateOf("") }
        var loading by remember { mutableStateOf(false) }
        val stations = remember { mutableStateListOf<Station>() }
        var filteredStation = remember { mutableStateListOf<Station>() }
        val products = listOf("Select Product", "PMS", "AGO", "DPK", "LPG")
        val scope = rememberCoroutineScope()
        // The scope and snackbar host are handed to the inherited fields on every recomposition;
        // remember keeps them the same instances each time.
        coroutineScope = scope
        snackbarHostState = remember { SnackbarHostState() }
        val context = LocalContext.current
        val stationLocatorIntentLauncher =
            rememberLauncherForActivityResult(
                contract = ActivityResultContracts.StartActivityForResult(),
                onResult = {}
            )
        // Loads the nearby stations once, when first composed
        LaunchedEffect(true) {
            loading = true
            // Both lists are cleared before refilling, so a repeated callback replaces the
            // stations rather than appending, and filteredStation starts as a full copy of
            // stations.
            getNearbyStations { result ->
                stations.clear()
                stations.addAll(result)
                filteredStation.clear()
                filteredStation.addAll(result)
                // loading is reset only here, so it stays true until the callback runs.
                loading = false
            }
        }
        BoxWithConstraints {
            StationLocatorContent(
                canGoBack,
                this@NavigationActivity,
                selectedProduct,
                filteredStation,
                stations,
                products,
                loading
            )
        }
    }

    /**
     * With no arguments, the query uses state "Lagos".
     */
    fun getNearbyStations(
        state: String = "Lagos",
        area: String = "",
        done: (List<Station>) -> Unit,
    ) {
        networkRequest.getStationsNearby(
            state,
            area,
            getNearbyStationsCallback(done, this)
        )
    }

}
