package africa.remis.app.ui.activities

import africa.remis.app.R
import africa.remis.app.network.models.response.RemisTrip
import africa.remis.app.store.models.Group
import africa.remis.app.ui.theme.Purple200
import africa.remis.app.ui.theme.primary
import africa.remis.app.ui.theme.white
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExtendedFloatingActionButton
import androidx.compose.material.FloatingActionButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight.Companion.Bold
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.ExperimentalLifecycleComposeApi
import androidx.lifecycle.lifecycleScope
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.pagerTabIndicatorOffset
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.launch

@OptIn(
    ExperimentalAnimationApi::class, ExperimentalMaterialApi::class,
    ExperimentalLifecycleComposeApi::class
)
/**
 * Screen with two trip tabs and a bottom sheet for requesting a trip. getTrips, getGroups and
 * bottomSheetState come from AccountManager.
 */
class RemisBuyActivity : AccountManager() {

    @OptIn(ExperimentalPagerApi::class)
    @Composable
    fun RemisRides() {
        val context = LocalContext.current
        rememberPagerState()
        val isSheetOpen = remember { mutableStateOf(true) }
        // This reassigns the inherited property on every recomposition, but
        // rememberModalBottomSheetState returns the same remembered state each time. isSheetOpen
        // is never changed here, so skipHalfExpanded is always true and the sheet opens fully or
        // not at all.
        bottomSheetState =
            rememberModalBottomSheetState(ModalBottomSheetValue.Hidden,
                skipHalfExpanded = isSheetOpen.value)
        val tabIndex = remember { mutableStateOf(0) }
        // The order is relied on below: index 0 shows the approved trips and index 1 the pending
        // ones. The FAB and the form callback hard-code 1 to mean Pending Trips.
        val tabs = arrayListOf("My Trips", "Pending Trips")
        val loadingTrips = remember { mutableStateOf(false) }
        val loadingRequests = remember { mutableStateOf(false) }
        // Only 0 has a branch in the sheet; any other value leaves just the drag handle.
        val sheetContent = remember { mutableStateOf(0) }
        val trips = remember { mutableStateListOf<RemisTrip>() }
        val tripRequests = remember { mutableStateListOf<RemisTrip>() }
        // groupNames is kept parallel to reqsGroups, so entry i is the name of group i. Both are
        // cleared and refilled together so they stay the same length.
        val reqsGroups = remember { mutableStateListOf<Group>() }
        val groupNames = remember { mutableStateListOf<String>() }

        // The key never changes, so these loads run once when this composable enters composition.
        // The three callbacks may finish in any order. Each one replaces its list instead of
        // appending, so a repeated load never duplicates entries.
        LaunchedEffect(key1 = true) {
            loadingTrips.value = true
            loadingRequests.value = true
            // An empty status fetches the pending requests; "approved" below fetches the user's
            // trips.
            getTrips("") { result ->
                tripRequests.clear()
                tripRequests.addAll(result)
                loadingRequests.value = false
            }
            getTrips("approved") { result ->
                trips.clear()
                trips.addAll(result)
                loadingTrips.value = false
            }
            getGroups { groups ->
                reqsGroups.clear()
                reqsGroups.addAll(groups)
                groupNames.clear()
                groupNames.addAll(groups.map { it.name })
            }
        }

        ModalBottomSheetLayout(
            sheetState = bottomSheetState,
            sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
            sheetContent = {
                Column(modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .fillMaxHeight()
                    .padding(start = 20.dp, end = 20.dp, bottom = 20.dp)
                    .background(
                        color = white,
                        shape = RoundedCornerShape(topStart = 30.dp, topEnd = 30.dp)
                    ), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    // Drawn as the sheet's grab handle: a 70dp bar centred above the content.
                    Divider(
                        color = Color(0xFFC5C5C5), thickness = 4.dp, modifier =
                        Modifier
                            .width(70.dp)
                            .align(Alignment.CenterHorizontally)
                            .padding(vertical = 20.dp)
                    )
                    when (sheetContent.value) {

                        0 -> TripRequestForm(
                            reqsGroups,
                            groupNames
                        ) {
                            // lifecycleScope is used because the pager's coroutineScope is
                            // declared inside the layout content and is not visible from the
                            // sheet.
                            lifecycleScope.launch {
                                bottomSheetState.hide()
                            }
                            // Switches to Pending Trips so the reloaded list is the one on screen.
                            tabIndex.value = 1
                            // The form's flag drives the spinner until the reload below returns
                            // and clears it.
                            loadingRequests.value = it
                            // reload the pending trips after a request was sent
                            getTrips("") { result ->
                                tripRequests.clear()
                                tripRequests.addAll(result)
                                loadingRequests.value = false
                            }
                        }

                    }
                }
            }
        ) {
            val pagerState = rememberPagerState()
            val coroutineScope = rememberCoroutineScope()
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .fillMaxSize()
            ) {
                //region toolbar
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier
                        .height(60.dp)
                        .shadow(1.dp)
                        .fillMaxWidth()
                        .background(primary)
                ) {
                    // icons and menu items
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // This empty column takes the same weight as the profile column, so the
                        // tabs sit centred in 4/6 of the row.
                        Column(modifier = Modifier.weight(1f)) {
                        }
                        Column(modifier = Modifier.weight(4f)) {
                            TabRow(
                                modifier = Modifier.fillMaxWidth(),
                                selectedTabIndex = tabIndex.value,
                                indicator = { tabPositions ->
                                    TabRowDefaults.Indicator(
                                        Modifier.pagerTabIndicatorOffset(
                                            pagerState,
                                            tabPositions
                                        )
                                    )
                                },
                                backgroundColor = primary
                            ) {
                                tabs.forEachIndexed { index, s ->
                                    Tab(
                                        selected = tabIndex.value == index,
                                        onClick = {
                                            coroutineScope.launch {
                                                // tabIndex is set before the scroll, so the page
                                                // content switches at once rather than after the
                                                // animation.
                                                tabIndex.value = index
                                                pagerState.animateScrollToPage(index)
                                            }
                                        },
                                        text = {
                                            Text(
                                                text = s,
                                                maxLines = 1,
                                                fontWeight = Bold,
                                                color = white,
                                                fontSize = 12.sp,
                                                overflow = TextOverflow.Ellipsis,
                                                style = TextStyle(textAlign = TextAlign.Center)
                                            )
                                        },
                                        selectedContentColor = white,
                                        unselectedContentColor = Purple200
                                    )
                                }
                            }
                        }
                        Column(
                            modifier = Modifier
                                .weight(1f)
                                .padding(end = 10.dp),
                            horizontalAlignment = Alignment.End,
                            verticalArrangement = Arrangement.Center
                        ) {
                            Image(
                                modifier = Modifier
                                    .width(24.dp)
                                    .height(24.dp)
                                    .clickable {
                                    },
                                painter = painterResource(id = R.drawable.ic_profile),
                                contentDescription = "profile"
                            )
                        }
                    }
                }
                //endregion toolbar
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(white)
                ) {
                    HorizontalPager(
                        modifier = Modifier.fillMaxWidth(),
                        count = tabs.size,
                        state = pagerState
                    ) {
                        // Each page picks its list from tabIndex, not from its own page index.
                        // tabIndex must therefore change along with every scroll of pagerState.
                        when (tabIndex.value) {

                            0 -> {
                                RidesListing(true, loadingTrips, trips)
                            }
                            1 -> {
                                RidesListing(false, loadingRequests, tripRequests)
                            }

                        }
                    }

                    Box(Modifier.fillMaxSize()) {
                        // On tab 0 the text and icon are empty, but the button is still shown and
                        // clickable.
                        ExtendedFloatingActionButton(
                            text = { if (tabIndex.value == 1) Text(text = "Request Remis Trip", color = white) },
                            icon = { if (tabIndex.value == 1) Icon(Icons.Filled.Add,"", tint = white) },
                            onClick = {
                                sheetContent.value = 0
                                coroutineScope.launch {
                                    tabIndex.value = 1
                                    // animateScrollToPage suspends until the pager settles, so the
                                    // sheet only opens over the Pending Trips page.
                                    pagerState.animateScrollToPage(1)
                                    bottomSheetState.show()
                                }
                            },
                            modifier = Modifier
                                .align(Alignment.BottomEnd)
                                .padding(20.dp),
                            backgroundColor = primary,
                            contentColor = white,
                            elevation = FloatingActionButtonDefaults.elevation(
                                defaultElevation = 4.dp,
                                pressedElevation = 4.dp,
                            )
                        )
                    }
                }
            }
        }
    }

}
