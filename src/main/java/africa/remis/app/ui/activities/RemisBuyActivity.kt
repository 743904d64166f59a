/*
 * Runs the buy flow as one Compose activity whose NavHost switches between a dashboard of purchase
 * cards, trip lists, airtime purchase, bill category lists and bill validation. Screens keep state
 * in remember holders and call network methods that wrap networkRequest callbacks, return results
 * through closures and show AlertHelper dialogs on failure. Navigation and the trip and bill
 * screens write their nav controller, coroutine scope, snackbar host and sheet state into activity
 * fields during composition, so methods using those fields must run after it. A bill purchase goes
 * from a dashboard card to bill_categories, then through onBillCategorySelected to validate_bill.
 */
package africa.remis.app.ui.activities

import africa.remis.app.R
import africa.remis.app.Utility
import africa.remis.app.components.RemisApplication
import africa.remis.app.network.models.request.AirtimeRequest
import africa.remis.app.network.models.request.PayBillRequest
import africa.remis.app.network.models.request.PayBillResponse
import africa.remis.app.network.models.request.TripRequest
import africa.remis.app.network.models.response.BaseResponse
import africa.remis.app.network.models.response.BillCategory
import africa.remis.app.network.models.response.BillValidationResponse
import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.CountryState
import africa.remis.app.network.models.response.MessageResponse
import africa.remis.app.network.models.response.RecentBeneficiary
import africa.remis.app.network.models.response.RemisTrip
import africa.remis.app.network.models.response.RemisTripResponse
import africa.remis.app.network.models.response.RequestTripResponse
import africa.remis.app.store.models.Group
import africa.remis.app.store.models.User
import africa.remis.app.ui.theme.black as Black
import africa.remis.app.ui.theme.colorRed as ColorRed
import africa.remis.app.ui.theme.gray_07 as Gray_07
import africa.remis.app.ui.theme.gray_08 as Gray_08
import africa.remis.app.ui.theme.gray_12 as Gray_12
import africa.remis.app.ui.theme.indigo as Indigo
import africa.remis.app.ui.theme.orange_02 as Orange_02
import africa.remis.app.ui.theme.primaryColor as PrimaryColor
import africa.remis.app.ui.theme.Purple200
import africa.remis.app.ui.theme.secondaryColor as SecondaryColor
import africa.remis.app.ui.theme.white as White
import africa.remis.app.ui.theme.black
import africa.remis.app.ui.theme.colorOnGray_01
import africa.remis.app.ui.theme.gray_00
import africa.remis.app.ui.theme.gray_07
import africa.remis.app.ui.theme.gray_12
import africa.remis.app.ui.theme.primaryColor as primary
import africa.remis.app.ui.theme.primaryColor
import africa.remis.app.ui.theme.white
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExtendedFloatingActionButton
import androidx.compose.material.FloatingActionButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.FontWeight.Companion.Bold
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.ExperimentalLifecycleComposeApi
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.pagerTabIndicatorOffset
import com.google.accompanist.pager.rememberPagerState
import java.util.Date
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Opts the whole class into the experimental animation, material and lifecycle-compose APIs that
 * the composables below use, such as ModalBottomSheetLayout and rememberModalBottomSheetState.
 */
@OptIn(
    ExperimentalAnimationApi::class, ExperimentalMaterialApi::class,
    ExperimentalLifecycleComposeApi::class
)
/**
 * Each screen is a composable member function rather than a free function, so it can call the
 * network wrappers and read or write the activity's shared fields such as navController,
 * bottomSheetState and coroutineScope without passing them down.
 */
open class RemisBuyActivity : AccountManager() {

    /**
     * Fetches the categories for one screen bill type and fills two lists: billCategory with every
     * matching item and groupBillCategory with one item per biller. It suspends until
     * getBillCategories calls back, so the caller's next line runs only after both lists are
     * filled. Example: billType "cable" becomes "CABLE_TV", the request is sent with that name,
     * and only returned items whose category matches it are kept; a bill type outside the four
     * cases takes the else branch.
     */
    private suspend fun loadBillCategories(
        billType: String,
        billCategory: SnapshotStateList<BillCategory>,
        groupBillCategory: SnapshotStateList<BillCategory>,
        isLoading: MutableState<Boolean>
    ) {
        // Maps the screen's bill type to the category name used by the API
        val category = when (billType) {
            "data" -> "MOBILE_DATA"
            "cable" -> "CABLE_TV"
            "internet" -> "INTERNET_SERVICE"
            "power" -> "ELECTRICITY_UTILITY_BILLS"
            else -> ""
        }

        // Raised before the request goes out so the screen shows its loader for the whole wait;
        // the callback lowers it again before touching the lists.
        isLoading.value = true

        // Turns the callback into a suspension: the coroutine resumes only when cont.resume runs
        // inside the callback. If the callback never arrives, the caller stays suspended until its
        // LaunchedEffect is cancelled when the screen leaves composition.
        suspendCancellableCoroutine<Unit> { cont ->
            getBillCategories(category) { categoryList ->
                isLoading.value = false

                if (categoryList != null) {
                    // The response is filtered again on the client with a case-insensitive
                    // compare, so an item whose category reads "cable_tv" is kept for CABLE_TV,
                    // while items of any other category in the same response are dropped.
                    val getValue =
                        categoryList.filter { it.category.equals(category, ignoreCase = true) }
                    // Clearing before adding replaces the previous contents instead of appending,
                    // so a repeated load shows each item once; both lists are snapshot state, so
                    // Compose recomposes whatever reads them after the change.
                    billCategory.clear()
                    billCategory.addAll(getValue)
                    // Keep only the first entry of each biller
                    val group = getValue.distinctBy { it.biller_Code }
                    // distinctBy keeps the first item for each biller_Code in list order. Example:
                    // items with biller codes A, A, B give two entries, the first A item and the B
                    // item, while billCategory still holds all three.
                    groupBillCategory.clear()
                    groupBillCategory.addAll(group)
                }
                // Resumes in both branches; when categoryList is null the lists keep whatever they
                // held before and only the loading flag changes.
                cont.resume(Unit)
            }
        }
    }

    /**
     * Leaves the bill list for the validation form of one category item. Hiding the sheet is a
     * suspending animation, so it is launched on coroutineScope and not awaited, and navigation
     * starts at once. Both bottomSheetState and coroutineScope must already have been set by the
     * composing screens.
     */
    internal fun onBillCategorySelected(cat: BillCategory, subTitle: String) {
        coroutineScope.launch {
            bottomSheetState.hide()
        }
        navController.navigate(
            "validate_bill/" + Uri.encode(cat.category) + "/" + Uri.encode(cat.item_Code) + "/" +
                Uri.encode(cat.biller_Code) + "/" + Uri.encode(cat.biller_Name) + "/" +
                Uri.encode(cat.label_Name) + "/" + Uri.encode(subTitle) + "/" + cat.amount
        )
    }

    /**
     * Assigned in onCreate and read by every AlertHelper dialog in the network callbacks; as a
     * lateinit property, reading it before onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    // Shows the request results as dialogs over this activity.
    val alertHelper = AlertHelper()

    // The states offered by DropdownSelector.
    var stateDetails: List<CountryState> = emptyList()

    /**
     * Order matters here: the start destination, the activity and context fields and the injected
     * dependencies are all set before setContent, because the first composition already reads
     * startDestination and its LaunchedEffects call networkRequest.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Default route; the intent extra checked below may replace it before Navigation reads it.
        startDestination = "dashboard"
        activity = this
        context = this

        // netComponent.inject(this) runs first; the next two calls then receive dataManager and
        // networkRequest as they stand after that injection.
        val netComponent =
            (application as RemisApplication).netComponent
        netComponent.inject(this)
        netComponent.injectDataManager(dataManager)
        netComponent.injectRequest(networkRequest)

        // A caller can open a screen other than the dashboard by passing its route as the
        // "startDestination" extra, for example "airtime" opens BuyAirtime directly. The value has
        // to be one of the routes declared in Navigation; a missing or null extra keeps
        // "dashboard".
        if (intent.hasExtra("startDestination")) {
            val response = intent.getStringExtra("startDestination")
            if (response != null) {
                startDestination = response
            }
        }

        // Navigation and the Box are both top-level content, so the Box is drawn over the NavHost
        // and the snackbar sits above every screen, lifted 50dp from the bottom edge.
        setContent {
            Navigation()
            Box(
                Modifier
                    .fillMaxSize()
                    .padding(bottom = 50.dp),
                contentAlignment = Alignment.TopStart) {
                // snackbarHostState is the instance that Navigation, composed just above, has
                // stored into the activity field.
                SnackbarHost(hostState = snackbarHostState, modifier = Modifier.align(
                    Alignment.BottomCenter))
            }
        }
    }

    /**
     * Checks the session each time the activity comes to the foreground: the stored user is
     * reloaded, its current profile copied into userProfile, and the token expiry compared with
     * the current time.
     */
    override fun onResume() {
        super.onResume()
        try {
            // The !! operators throw NullPointerException for a missing user or profile; the catch
            // below takes it and prints the stack trace, so in that case neither the toast nor
            // logout runs.
            val user: User = User.getUser(dataManager)!!
            this.user = user
            userProfile.value = this.user.currentProfile!!
            // A null tokenExpiry skips the early return and falls through to logout, the same as
            // an expired token. Example: an expiry one minute before now fails the >= test, so the
            // toast shows and logout is called.
            if (this.user.tokenExpiry != null) {
                val expiry = this.user.tokenExpiry!!
                // Token still valid: expiry is now or later
                if (expiry >= Date()) {
                    return
                }
            }
            Toast.makeText(activity, "Token Expired", Toast.LENGTH_LONG).show()
            logout()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the navigation host and publishes its pieces: the remembered SnackbarHostState, the
     * composition's coroutine scope and the nav controller are written into activity fields on
     * every composition. Because they are remembered, recomposition writes the same instances
     * back; click handlers and network callbacks that are not composable reach them only through
     * these fields.
     */
    @Composable
    fun Navigation() {
        val snackbarHostState = remember { SnackbarHostState() }
        this.snackbarHostState = snackbarHostState

        val scope = rememberCoroutineScope()
        coroutineScope = scope

        val navController = rememberNavController()
        this.navController = navController

        // startDestination is read when the NavHost is first set up, so it must be settled in
        // onCreate before setContent; placeholders in braces are filled from the matching path
        // segments of the navigate strings.
        NavHost(navController = navController, startDestination = startDestination) {
            composable("dashboard") {
                Dashboard()
            }
            composable("remis_ride") {
                RemisRides()
            }
            composable("airtime") {
                BuyAirtime()
            }
            // Four segments. Example: navigating to "bill_categories/Cable TV/Buy dstv, gotv, star
            // time. e.t.c./cable" gives title "Cable TV", that subtitle text and billType "cable".
            composable("bill_categories/{title}/{subTitle}/{billType}") {
                billCategoriesScreen()
            }
            // Seven segments, filled in this order by onBillCategorySelected; the amount segment
            // arrives as a string and is parsed in validateBillScreen.
            composable("validate_bill/{category}/{itemCode}/{billerCode}/{billerName}/{labelName}/{subTitle}/{amount}") {
                validateBillScreen()
            }
        }
    }

    /** Bill categories for the route's title, subtitle and bill type; the NavHost provides its entry. */
    @Composable
    fun billCategoriesScreen() {
        // The back stack entry of a composable destination is its ViewModelStoreOwner, so the safe
        // cast yields the route's arguments; outside a NavHost the cast gives null and every
        // argument falls back to an empty string.
        val args = (LocalViewModelStoreOwner.current as? NavBackStackEntry)?.arguments
        BillCategories(args?.getString("title") ?: "", args?.getString("subTitle") ?: "", args?.getString("billType") ?: "")
    }

    /** The bill form for the route's biller and item; the NavHost provides its entry. */
    @Composable
    fun validateBillScreen() {
        val args = (LocalViewModelStoreOwner.current as? NavBackStackEntry)?.arguments
        // The amount argument is parsed as a Double; text that does not parse, such as an empty
        // segment, becomes 0.0, which makes ValidateBill start with amountEnabled false.
        ValidateBill(
            args?.getString("category") ?: "", args?.getString("itemCode") ?: "",
            args?.getString("billerCode") ?: "", args?.getString("billerName") ?: "",
            args?.getString("labelName") ?: "", args?.getString("subTitle") ?: "",
            args?.getString("amount")?.toDoubleOrNull() ?: 0.0
        )
    }

    // Dashboard screen: top bar, intro text and the buy option cards
    @Composable
    fun Dashboard() {

        // Full-screen gray background; the column inside stacks the nav bar, the caption and a
        // scrolling list of cards.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(gray_00),
            contentAlignment = Alignment.TopStart
        )
        {

            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(start = 20.dp, top = 10.dp, end = 20.dp, bottom = 5.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // The back button calls the activity's onBackPressed, so it behaves like the
                // system back key.
                NavBar(
                    title = "Remis Buy",
                    showBackButton = true,
                    onBackButtonPressed = { onBackPressed() },
                    showTitle = true
                )

                RemisText(
                    text = "Buy diesel, airtime, tv, electricity e.t.c",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 10.dp),
                    textColor = colorResource(id = R.color.gray_07),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontStyle = FontStyle.Italic,
                    textAlign = TextAlign.Start
                )

                // Only this inner column scrolls; the nav bar and caption above it stay fixed.
                Column(
                    modifier = Modifier.verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(28.dp),
                    horizontalAlignment = Alignment.Start
                ) {

                    //...remis transport...
                    if(!user.currentProfile.equals("personal", ignoreCase = true)) {
                        // Shown for every profile except one named "personal" in any letter case;
                        // a null currentProfile does not equal "personal", so it also gets the
                        // card.
                        RemisTransportCard()
                    }

                    //...more things...
                    Column(
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                        horizontalAlignment = Alignment.Start
                    ) {

                        // Same profile test as the transport card, so the heading appears only
                        // when that card does; the purchase cards below show for every profile.
                        if(!user.currentProfile.equals("personal", ignoreCase = true)) {
                            RemisText(
                                text = "More things you can buy with remis",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 10.dp),
                                textColor = colorResource(id = R.color.gray_07),
                                fontSize = 13.sp,
                                fontWeight = FontWeight.SemiBold,
                                fontStyle = FontStyle.Italic,
                                textAlign = TextAlign.Start
                            )
                        }

                        //...list of things...
                        Column(
                            verticalArrangement = Arrangement.spacedBy(15.dp),
                            horizontalAlignment = Alignment.Start
                        ) {

                            // Airtime has a screen of its own; the other four cards open the
                            // shared bill_categories route with a title, subtitle and bill type.
                            AirtimeCard(modifier = Modifier.clickable {
                                navController.navigate("airtime")
                            })

                            ElectricityCard(modifier = Modifier.clickable {
                                // These route strings are not Uri-encoded, so their literal
                                // segments must not contain a slash; spaces, commas and dots pass
                                // through as written. "power" is the bill type that
                                // loadBillCategories maps to ELECTRICITY_UTILITY_BILLS.
                                navController.navigate("bill_categories/Electricity/Buy energy from our list of partnered vendors/power")
                            })

                            CableTVCard(modifier = Modifier.clickable {
                                navController.navigate("bill_categories/Cable TV/Buy dstv, gotv, star time. e.t.c./cable")
                            })

                            BuyDataCard(modifier = Modifier.clickable {
                                navController.navigate("bill_categories/Mobile Data/Buy mobile data/data")
                            })

                            InternetCard(modifier = Modifier.clickable {
                                // A single space stands in the subtitle position so the route
                                // still has four segments and matches the bill_categories pattern.
                                navController.navigate("bill_categories/Internet/ /internet")
                            })
                        }
                    }
                }
            }
        }
    }

    // Card with a gradient background, wallet and transport images, captions
    // and a button; tapping the card or the button opens the ride screen.
    @Composable
    fun RemisTransportCard() {
        // Both the card's own clickable and the Book Now button navigate to remis_ride. The three
        // child layers are drawn in order inside the outer Box: the wallet mask image, the text
        // column, then the transport image aligned to the right.
        Box(
            modifier = Modifier
                .clickable {
                    navController.navigate("remis_ride")
                }
                .fillMaxWidth()
                .gradientBackground(
                    colors = listOf(
                        Color(0x6BFFF3E6),
                        Color(0xFCF0EFF9),
                        Color(0xFCF0EFF9)
                    ),
                    150f,
                    CornerRadius(20f, 20f)
                ),
            contentAlignment = Alignment.TopStart
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth(),
                contentAlignment = Alignment.CenterStart
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_wallet_mask),
                    contentDescription = null
                )
            }

            Column(
                modifier = Modifier
                    .padding(20.dp)
                    .align(Alignment.CenterStart),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.Start
            ) {
                RemisText(
                    text = "Remis Transport", modifier = Modifier
                        .padding(top = 20.dp),
                    textColor = black, fontSize = 20.sp,
                    fontWeight = FontWeight.Bold, textAlign = TextAlign.Start, lineHeight = 24.sp
                )
                RemisText(
                    text = "Ask for funds from your line manager, \nboss, group head", modifier = Modifier
                        .padding(vertical = 12.dp),
                    textColor = gray_07, fontSize = 10.sp,
                    fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Start, lineHeight = 14.sp
                )
                // The button is transparent with a thin gray outline so the card's gradient shows
                // through; its click does the same navigation as the card.
                Button(
                    onClick = {
                        navController.navigate("remis_ride")
                    },
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color.White.copy(0f),
                        contentColor = gray_07),
                    elevation = ButtonDefaults.elevation(0.dp),
                    modifier = Modifier.height(40.dp),
                    border = BorderStroke(.5.dp, color = gray_07)
                ) {
                    RemisText(
                        text = "Book Now", modifier = Modifier
                            .padding(vertical = 12.dp),
                        textColor = gray_07, fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold, lineHeight = 14.sp
                    )
                }
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 40.dp, end = 40.dp, top = 20.dp, bottom = 20.dp),
                contentAlignment = Alignment.CenterEnd
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_remis_transport), contentDescription = null,
                    contentScale = ContentScale.None
                )
            }
        }
    }

    // Promotion card for diesel delivery: title and subtitle at the bottom left, truck image on the right.
    @Composable
    fun DieselCard(){
        Box(modifier = Modifier
            .clickable { }
            .fillMaxWidth()
            .gradientBackground(
                colors = listOf(
                    Color(0xFF364FC7),
                    Color(0xFF1B2864),
                ), 270f, cornerRadius = CornerRadius(20f, 20f)
            ),
            contentAlignment = Alignment.TopStart){
            // One value feeds three paddings: the text column's padding, the title's top padding
            // and the image box's vertical padding, so changing it shifts all of them together.
            val padding = 20f

            Column(modifier = Modifier
                .padding(padding.dp)
                .align(Alignment.BottomStart),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start){
                RemisText("Diesel Direct", modifier = Modifier.padding(top = padding.dp), color = white,
                    fontSize = 20.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Start)
                RemisText("Get diesel delivered to you from \nanywhere.", modifier = Modifier
                    .padding(vertical = 10.dp), color = white,
                    fontSize = 10.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Start)
            }

            Box(modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 40.dp, vertical = padding.dp),
                contentAlignment = Alignment.CenterEnd){
                Image(
                    painter = painterResource(id = africa.remis.app.R.drawable.ic_diesel_truck),
                    contentDescription = null,
                    contentScale = ContentScale.None,
                )}
        }
    }

    @OptIn(ExperimentalPagerApi::class)
    @Composable
    fun RemisRides() {
        val context = LocalContext.current
        rememberPagerState()
        // isSheetOpen is only read in this function, so it stays true and skipHalfExpanded is
        // true: the sheet moves straight between hidden and expanded.
        val isSheetOpen = remember { mutableStateOf(true) }
        // The sheet state is written into the activity field, replacing whatever BillCategories
        // stored there, so the hide and show calls below and onBillCategorySelected all act on the
        // sheet of whichever screen composed last.
        bottomSheetState =
            rememberModalBottomSheetState(ModalBottomSheetValue.Hidden,
                skipHalfExpanded = isSheetOpen.value)
        // Index of the selected tab: 0 is My Trips and 1 is Pending Trips. It drives the tab
        // highlight, the pager's page content and whether the floating button shows its label and
        // icon.
        val tabIndex = remember { mutableStateOf(0) }
        val tabs = arrayListOf("My Trips", "Pending Trips")
        val loadingTrips = remember { mutableStateOf(false) }
        val loadingRequests = remember { mutableStateOf(false) }
        // Chooses which form the sheet shows; only 0, the trip request form, has a branch, and the
        // floating button sets it to 0 before opening the sheet.
        val sheetContent = remember { mutableStateOf(0) }
        // trips holds the list fetched with status "approved" for tab 0, and tripRequests the list
        // fetched with an empty status for tab 1.
        val trips = remember { mutableStateListOf<RemisTrip>() }
        val tripRequests = remember { mutableStateListOf<RemisTrip>() }
        // groupNames holds the placeholder, then the names of reqsGroups, so entry i + 1 names
        // group i. Both are cleared and refilled together.
        val reqsGroups = remember { mutableStateListOf<Group>() }
        val groupNames = remember { mutableStateListOf<String>() }

        // Runs once when the screen enters composition, since its key never changes. The three
        // requests start together and finish in any order; each callback fills its own list and
        // lowers only its own loading flag, so either tab can finish loading before the other.
        LaunchedEffect(key1 = true) {
            loadingTrips.value = true
            loadingRequests.value = true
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
                groupNames.add("Select Group")
                groupNames.addAll(groups.map { it.groupName })
            }
        }

        // The sheet is drawn over the trip tabs; its rounded top corners match the background
        // shape of the form column inside it.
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
                    // A short, thick, centred divider at the top of the sheet serves as its drag
                    // handle.
                    Divider(
                        color = Color(0xFFC5C5C5), thickness = 4.dp, modifier =
                        Modifier
                            .width(70.dp)
                            .align(Alignment.CenterHorizontally)
                            .padding(vertical = 20.dp)
                    )
                    when (sheetContent.value) {

                        // The form's done callback receives whether the request succeeded; the
                        // sheet is hidden and tab 1 selected in both cases.
                        0 -> TripRequestForm(
                            reqsGroups,
                            groupNames
                        ) {
                            // The activity's composition scope is used because the pager's
                            // coroutineScope is declared inside the layout content and is not
                            // visible from the sheet; hiding animates, so it needs a frame clock.
                            coroutineScope.launch {
                                bottomSheetState.hide()
                            }
                            tabIndex.value = 1
                            // A successful request (true) shows the pending list's loader until
                            // the reload below finishes; a failed one (false) leaves it off, but
                            // the reload still runs.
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
            // This pagerState drives both the pager and the tab indicator below.
            val pagerState = rememberPagerState()
            val coroutineScope = rememberCoroutineScope()
            // Keeps tabIndex in step with swipes: whenever the settled page changes, tabIndex
            // takes its number.
            LaunchedEffect(pagerState.currentPage) {
                tabIndex.value = pagerState.currentPage
            }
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
                        // Empty weighted column that balances the profile icon column on the
                        // right, leaving the tab row four sixths of the width.
                        Column(modifier = Modifier.weight(1f)) {
                        }
                        Column(modifier = Modifier.weight(4f)) {
                            // The indicator follows the pager's scroll position through
                            // pagerTabIndicatorOffset, so it slides during a swipe, while the
                            // selected tab's colour follows tabIndex.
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
                                                // tabIndex is set before the scroll animation, so
                                                // the highlight and page content switch at once; the
                                                // LaunchedEffect above then sees the same page
                                                // number when the animation settles.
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
                    // The page lambda picks its list from tabIndex rather than from the page index
                    // it is given, so page content follows the tab state kept by the
                    // LaunchedEffect and the tab clicks.
                    HorizontalPager(
                        modifier = Modifier.fillMaxWidth(),
                        count = tabs.size,
                        state = pagerState
                    ) {
                        when (tabIndex.value) {

                            0 -> {
                                // RidesListing gets the loading flag and list holders themselves,
                                // so the callbacks above update it in place; its first argument is
                                // true for the approved list and false for the pending one.
                                RidesListing(true, loadingTrips, trips)
                            }
                            1 -> {
                                RidesListing(false, loadingRequests, tripRequests)
                            }

                        }
                    }

                    Box(Modifier.fillMaxSize()) {
                        // On tab 0 the button is drawn with no text or icon; tapping it from
                        // either tab opens the request form.
                        ExtendedFloatingActionButton(
                            text = { if (tabIndex.value == 1) Text(text = "Request Remis Trip", color = white) },
                            icon = { if (tabIndex.value == 1) Icon(Icons.Filled.Add,"", tint = white) },
                            onClick = {
                                sheetContent.value = 0
                                coroutineScope.launch {
                                    // These steps run in order inside one coroutine: the pager
                                    // finishes its animated scroll to the pending tab before the
                                    // sheet starts to show.
                                    tabIndex.value = 1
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

    /**
     * Trip request form: a trip name and a group enable the button, and submitting calls
     * requestTrip and then done with its result. Each field's change handler recomputes
     * enableButton on its own, and the rules differ: the comment handler also requires a non-empty
     * comment, the other two do not. Example: with a name and group set, clearing the comment
     * disables the button until the name or group changes again.
     */
    @Composable
    fun TripRequestForm(
        groups: List<Group>,
        groupNames: List<String>,
        done: (success: Boolean) -> Unit
    ) {
        // Form state lives in remember, so it survives recomposition but starts over if the form
        // leaves and re-enters composition.
        var enableButton by remember { mutableStateOf(false) }
        var isLoading by remember { mutableStateOf(false) }
        var comment by remember { mutableStateOf("") }
        var tripName by remember { mutableStateOf("") }
        var groupName by remember { mutableStateOf("") }
        var groupId by remember { mutableStateOf("") }

        Column(
            verticalArrangement = Arrangement.spacedBy(18.dp),
            modifier = Modifier.padding(bottom = 70.dp)
        ) {
            RemisText(
                txt = "Request Trip",
                alignment = Modifier.align(Alignment.CenterHorizontally),
                clr = black,
                size = 15.sp,
                weight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                lineHeight = 18.sp,
                letterSpacing = 0.45.sp
            )

            Column(
                verticalArrangement = Arrangement.spacedBy(18.dp)
            ) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ){
                    RemisText(
                        txt = "Trip Name",
                        alignment = Modifier.fillMaxWidth(),
                        clr = colorResource(id = R.color.label_color),
                        size = 15.sp,
                        weight = FontWeight.Bold,
                        textAlign = TextAlign.Start
                    )

                    // newTripName and tripName hold the same text by this point, so typing a name
                    // enables the button when a group id is already set.
                    RemisInput(
                        value = tripName,
                        placeholder = "Name your trip",
                        onValueChange = { newTripName ->
                            tripName = newTripName
                            enableButton = tripName.isNotEmpty()
                                    && groupId.isNotEmpty()
                                    && newTripName.isNotEmpty()
                        },
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next,
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth()
                    )
                }

                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ){
                    RemisText(
                        txt = "Group",
                        alignment = Modifier.fillMaxWidth(),
                        clr = colorResource(id = R.color.label_color),
                        size = 15.sp,
                        weight = FontWeight.Bold,
                        textAlign = TextAlign.Start
                    )
                    // groupNames is groups behind the placeholder, in the same order, because the
                    // selected name's index less one is used to look up groups. A name missing from
                    // groupNames throws. Duplicate names always resolve to the first
                    // match.
                    RemisDropdown(
                        items = groupNames,
                        hint = "Select Group",
                        hasWarning = true,
                        onItemSelected = { name ->
                            groupName = name
                            val index = groupNames.indexOf(name)
                            groupId = groups[index - 1].id
                            enableButton = tripName.isNotEmpty() && groupId.isNotEmpty()
                        }
                    )
                }

                Column(
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ){
                    RemisText(
                        txt = "Comment",
                        alignment = Modifier.fillMaxWidth(),
                        clr = colorResource(id = R.color.label_color),
                        size = 15.sp,
                        weight = FontWeight.Bold,
                        textAlign = TextAlign.Start
                    )

                    RemisInput(
                        value = comment,
                        onValueChange = { newComment ->
                            comment = newComment
                            enableButton = groupId.isNotEmpty()
                                    && tripName.isNotEmpty()
                                    && newComment.isNotEmpty()
                        },
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Done,
                        placeholder = "Input comment",
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }

            // Separate disabled colours make the button visibly inactive while enableButton is
            // false, which includes the time a request is running.
            val buttonColors: ButtonColors = ButtonDefaults.buttonColors(
                backgroundColor = primaryColor,
                contentColor = white,
                disabledBackgroundColor = colorResource(id = R.color.disabled_button),
                disabledContentColor = colorResource(id = R.color.disabled_button_text)
            )

            // The button is disabled and the spinner shown before the request starts, so a second
            // tap cannot send a duplicate. On success every field is cleared and the button stays
            // disabled; on failure the inputs are kept and the button is enabled again. done runs
            // last in both cases.
            Button(
                onClick = {
                    isLoading = true
                    enableButton = false
                    requestTrip(tripName, groupId, comment) { success ->
                        isLoading = false
                        if (success) {
                            groupName = ""
                            groupId = ""
                            tripName = ""
                            comment = ""
                        } else {
                            enableButton = true
                        }
                        done(success)
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 40.dp)
                    .height(48.dp),
                enabled = enableButton,
                elevation = ButtonDefaults.elevation(0.dp,0.dp,0.dp,0.dp,0.dp),
                border = BorderStroke(2.dp,
                    colorResource(
                        id = if(enableButton)
                            R.color.primaryColor
                        else
                            R.color.disabled_button
                    )
                ),
                colors = buttonColors
            ) {
                // Show a spinner while the trip request is in flight
                if (isLoading) {
                    CircularProgressIndicator(color = white)
                } else {
                    Text(text = "Request Trip")
                }
            }
        }
    }

    /**
     * Set true by DropdownSelector when its field or a state row is tapped, and read when it
     * computes its return value. As a plain activity field rather than Compose state, a change to
     * it does not by itself cause recomposition, and every DropdownSelector in the activity shares
     * it.
     */
    private var isNavigating = false

    /**
     * Field plus bottom sheet listing stateDetails. selectedText is looked up as a state name and
     * the field shows that state's code, or placeholderText when no name matches. Example: with
     * one state named "Alpha" whose code is "A1", selectedText "Alpha" shows "A1" in black, and
     * selectedText "" shows the placeholder in gray.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    @Preview
    fun DropdownSelector(
        modifier: Modifier = Modifier,
        selectedText: String,
        placeholderText: String = "Select...",
        labelText: String
    ): String? {
        var showSheet by remember { mutableStateOf(false) }
        // Pairs each state's name with its code; toMap below turns the pairs into a name-to-code
        // lookup, in which a repeated name keeps its last code.
        val states = stateDetails.map { it.name to it.stateCode }

        Column(
            modifier = modifier
        ) {


            RemisText(
                text = labelText,
                style = TextStyle(
                    color = Gray_08,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium
                )
            )
            // Tapping the field opens the sheet and also sets isNavigating, which changes what the
            // function returns once the sheet closes.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(1.dp, Gray_08, RoundedCornerShape(8.dp))
                    .clickable(onClick = {
                        showSheet = true
                        isNavigating = true
                    })

            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.fillMaxWidth()
                        .padding(16.dp)
                ) {

                    // The lookup map is rebuilt from stateDetails on every recomposition, so a new
                    // value in that activity field shows the next time this composes.
                    val displayText = states.toMap()[selectedText] ?: placeholderText
                    RemisText(
                        text = displayText,
                        style = TextStyle(
                            color = if (selectedText.isEmpty()) Gray_07 else Black,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium
                        ),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.fillMaxWidth()
                    )

                }
            }
        }

        if (showSheet) {
            // Dismissing by swipe or by tapping outside only hides the sheet and leaves
            // isNavigating as it was.
            ModalBottomSheet(
                onDismissRequest = { showSheet = false },
                containerColor = White,
                properties = ModalBottomSheetProperties(
                    isAppearanceLightStatusBars = true,
                )
            ) {
                AppBar("Select Option")
                Box(

                    modifier = Modifier
                        .fillMaxWidth()
                        .background(White, RoundedCornerShape(10.dp))
                ) {
                    // The list holds a heading, a row per state, a divider with a second heading,
                    // then the same state rows again under the district heading; rows only close
                    // the sheet and do not pass their name or code anywhere.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize(),
                        verticalArrangement = Arrangement.spacedBy(15.dp)
                    ) {

                        item {
                            RemisText(
                                text = "Select State",
                                Modifier.padding(horizontal = 16.dp),
                                color = Black,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.SemiBold
                            )
                        }

                        // items destructures each pair into the name and the code; only the name
                        // is drawn.
                        items(states) { (text, value) ->
                            Box(modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp)
                                .clickable(onClick = {
                                    isNavigating = true
                                    showSheet = false
                                }), contentAlignment = Alignment.CenterStart) {
                                RemisText(
                                    text = text,
                                    color = Black,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Normal
                                )
                            }
                        }
                        item {
                            Line(paddingValues = PaddingValues(horizontal = 16.dp))
                            RemisText(
                                text = "Select District",
                                Modifier.padding(horizontal = 16.dp),
                                color = Black,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.SemiBold
                            )
                        }
                        items(states) { (text, value) ->
                            Box(modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp)
                                .clickable(onClick = {
                                    isNavigating = true
                                    showSheet = false
                                }), contentAlignment = Alignment.CenterStart) {
                                RemisText(
                                    text = text,
                                    color = Black,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Normal
                                )
                            }
                        }
                    }
                }
            }

        }
        // The returned value depends on the sheet and the flag: while the sheet is open it is an
        // empty string; once any tap has set isNavigating it is the code mapped to selectedText,
        // or null if there is none; otherwise it is the first state's name, and first() throws
        // NoSuchElementException when stateDetails is empty.
        val value = if (showSheet) {
            ""
        } else if (isNavigating) states.toMap()[selectedText] else stateDetails.first().name
        return value
    }

    /**
     * Row for one trip: an optional provider badge, the trip name and request date, and an action
     * chosen by status. closure runs only after a successful delete, so the caller can refresh its
     * list.
     */
    @Composable
    fun TripCard(request: RemisTrip, closure: () -> Unit) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { }
                .background(White, RoundedCornerShape(10.dp))
        ) {


            Row(
                horizontalArrangement = Arrangement.spacedBy(15.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The badge is drawn only when tripProvider is non-null; without it the name and
                // date column starts at the left edge.
                request.tripProvider?.let { provider ->
                    Box(
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .size(50.dp)
                            .background(Indigo, CircleShape)
                    ) {
                        RemisText(
                            text = provider,
                            modifier = Modifier.align(Alignment.Center),
                            color = Gray_07,
                            fontSize = 10.sp,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Center

                        )
                    }
                }


                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top

                ) {

                    Column(
                        modifier = Modifier.padding(20.dp),
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        RemisText(
                            text = request.name,
                            color = Black,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Start
                        )


                        RemisText(
                            text = Utility.csDateToJString(request.requestDate),
                            color = Gray_07,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Start

                        )

                    }

                    // Status is compared ignoring case: "approved" shows a Use Trip label with no
                    // click handler, "declined" shows Delete Trip, and any other status shows no
                    // action at all.
                    if (request.status.equals("approved", true)) {
                        Box(
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .border(
                                    BorderStroke(1.dp, PrimaryColor),
                                    RoundedCornerShape(8.dp)
                                )
                        ) {
                            RemisText(
                                "Use Trip",
                                Modifier.padding(horizontal = 16.dp, vertical = 7.dp),
                                color = Gray_07,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Normal,
                                textAlign = TextAlign.Center

                            )
                        }
                    } else if (request.status.equals("declined", true))
                        // This Box is the whole body of the braceless else-if. It calls
                        // deleteTrip, whose closure gets true only when the response status equals
                        // "successful" ignoring case; error dialogs for a failed delete come from
                        // deleteTrip itself.
                        Box(
                            modifier = Modifier
                                .clickable { deleteTrip(request.id) { if (it) closure() } }
                                .align(Alignment.CenterVertically)
                                .border(
                                    BorderStroke(1.dp, ColorRed),
                                    RoundedCornerShape(8.dp)
                                )
                        ) {
                            RemisText(
                                "Delete Trip",
                                Modifier.padding(horizontal = 16.dp, vertical = 7.dp),
                                color = ColorRed,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Normal,
                                textAlign = TextAlign.Center

                            )
                        }


                }

            }

        }

    }

    // Empty state shown when the user has no active trip, with its message and
    // a button that calls back into the caller.
    @Composable
    fun BlankItem(done: () -> Unit) {
        // Centres an image, two captions and a button in a full-size white card; the button only
        // calls done, leaving the caller to decide what a request does.
        Box(Modifier.fillMaxSize().padding(vertical = 40.dp).background(white, RoundedCornerShape(10.dp)), contentAlignment = Alignment.Center) {
            Column(verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.Start) {
                Image(painter = painterResource(id = R.drawable.ic_remis_transport), null, Modifier.height(50.dp).align(Alignment.CenterHorizontally), contentScale = ContentScale.FillHeight)
                RemisText("You don't have an active trip", Modifier.fillMaxWidth(), black, 14.sp, FontWeight.Bold, textAlign = TextAlign.Center)
                RemisText("Request a trip from your group head or boss.", Modifier.fillMaxWidth(), colorOnGray_01, 11.sp, FontWeight.SemiBold, textAlign = TextAlign.Center)
                Button(
                    onClick = { done() }, Modifier.padding(top = 40.dp).align(Alignment.CenterHorizontally).height(36.dp),
                    colors = ButtonDefaults.buttonColors(backgroundColor = primaryColor, contentColor = white),
                    elevation = ButtonDefaults.elevation(0.dp,0.dp,0.dp,0.dp,0.dp),
                    border = BorderStroke(width = 2.dp, color = colorResource(id = R.color.primaryColor))
                ) { Text(text = "Request Trip") }
            }
        }
    }

    // Airtime purchase card: background overlay, icon and two captions.
    @Composable
    fun AirtimeCard(modifier: Modifier) {
        // The caller's modifier, which carries the click, is applied to this outer Box and again
        // to the overlay Box inside, so a tap anywhere on the card reaches the same handler.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .background(white)
                .border(
                    border = BorderStroke(width = 1.dp, color = gray_12),
                    shape = RoundedCornerShape(15.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            // Drawn first, so the overlay image sits behind the icon and text row, anchored to the
            // card's right edge.
            Box(
                modifier = modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                Image(
                    modifier = Modifier.align(Alignment.CenterEnd),
                    painter = painterResource(R.drawable.bg_overlay_buy),
                    contentDescription = null
                )
            }
            Row(
                modifier = Modifier
                    .padding(horizontal = 18.dp, vertical = 23.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(20.dp),
                verticalAlignment = Alignment.Top
            ) {
                Image(
                    modifier = Modifier.align(Alignment.CenterVertically),
                    painter = painterResource(R.drawable.ic_buy_airtime),
                    contentDescription = null
                )
                Column(
                    modifier = Modifier.align(Alignment.CenterVertically),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    RemisText(
                        modifier = Modifier.align(Alignment.Start),
                        text = "Buy Airtime",
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        color = black,
                        textAlign = TextAlign.Center
                    )
                    RemisText(
                        modifier = Modifier.align(Alignment.Start),
                        text = "Mtn, Glo, Airtel, e.t.c",
                        fontSize = 10.sp,
                        fontWeight = FontWeight.SemiBold,
                        color = gray_07,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }

    // Draws the internet card with its overlay image, icon and labels.
    @Composable
    fun InternetCard(modifier :Modifier){
        // Same layout as the other purchase cards: the caller's modifier on the card and on the
        // overlay box, the overlay image at the right, then an icon and two captions in a padded
        // row.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .background(white)
                .border(
                    BorderStroke(1.dp, gray_12),
                    RoundedCornerShape(15.dp)
                ),
            contentAlignment = Alignment.Center
        ) {

            Box(
                modifier = modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                Image(
                    painter = painterResource(R.drawable.bg_overlay_buy),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterEnd)
                )
            }


            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 18.dp,
                        vertical = 23.dp
                    ),
                horizontalArrangement = Arrangement.spacedBy(20.dp),
                verticalAlignment = Alignment.Top
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_buy_internet),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterVertically)
                )
                Column(
                    modifier = Modifier.align(Alignment.CenterVertically),
                    verticalArrangement = Arrangement.spacedBy(
                        8.dp
                    ),
                    horizontalAlignment = Alignment.Start,
                ) {
                    RemisText(
                        "Internet",
                        modifier = Modifier.align(Alignment.Start),
                        color = black,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,

                    )

                    RemisText(
                        "IPNX, Spectranet, etc",
                        modifier = Modifier.align(Alignment.Start),
                        color = gray_07,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center,

                        )
                }

            }
        }
    }

    // Card for buying electricity: overlay image behind an icon and two lines of text.
    @Composable
    fun ElectricityCard(modifier: Modifier) {

        // Both images pass alpha 1.0f, which draws them fully opaque, the same as Image's default.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .background(white)
                .border(border = BorderStroke(1.dp, gray_12), shape = RoundedCornerShape(15.dp)),
            contentAlignment = Alignment.Center
        ) {

            Box(
                modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart
            ) {
                Image(
                    painter = painterResource(id = R.drawable.bg_overlay_buy),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterEnd),
                    alpha = 1.0f
                )
            }

            Row(
                modifier = Modifier
                    .padding(horizontal = 18.dp, vertical = 23.dp)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(space = 20.dp)
            ) {

                Image(
                    painter = painterResource(id = R.drawable.ic_buy_power),
                    contentDescription = null,
                    modifier = Modifier.align(alignment = Alignment.CenterVertically),
                    alpha = 1.0f
                )

                Column(
                    verticalArrangement = Arrangement.spacedBy(space = 8.dp),
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier.align(alignment = Alignment.CenterVertically)
                ) {

                    RemisText(
                        "Electricity", modifier = Modifier.align(alignment = Alignment.Start),
                        color = black, 14.sp, FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )

                    RemisText(
                        "Buy utility bills",
                        modifier = Modifier.align(alignment = Alignment.Start),
                        color = gray_07, 10.sp, FontWeight.SemiBold,
                        textAlign = TextAlign.Center
                    )

                }

            }

        }

    }

    // Cable TV purchase card: background overlay, icon and two captions.
    @Composable
    fun CableTVCard(modifier: Modifier) {
        // The caller's modifier is passed as the outer Box's first positional argument, which is
        // the same as modifier = modifier.
        Box(
            modifier
                .fillMaxWidth()
                .background(color = White)
                .border(BorderStroke(1.dp, Gray_12), RoundedCornerShape(15.dp)),
            contentAlignment = Alignment.Center){

            Box(modifier = modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart){
                Image(painter = painterResource(id = R.drawable.bg_overlay_buy),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                    )
            }
            Row(verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(20.dp),
                modifier = Modifier
                    .padding(vertical= 23.dp, horizontal = 18.dp)
                    .fillMaxWidth()
            ) {
                Image(painter = painterResource(id = R.drawable.ic_buy_cable),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                )
                Column(
                    Modifier
                        .align(Alignment.CenterVertically),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start)
                {
                    RemisText("Cable TV",
                        modifier = Modifier.align(Alignment.Start),
                        color = Black,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                    RemisText("Buy dstv, gotv and others",
                        modifier = Modifier.align(Alignment.Start),
                        color = Gray_07,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center
                    )
                }
            }

        }

        }

    /**
     * BuyDataCard has no click handler of its own, so any tap behaviour has to arrive through the
     * modifier passed in. The title and subtitle are fixed strings rather than resources. The caller's
     * modifier goes on both the outer card and the overlay Box, while the Row and icons build fresh
     * modifiers from Modifier.
     */
    // Mobile data purchase card with background, overlay image, icon and two captions
    @Composable
    fun BuyDataCard(
        modifier: Modifier
    ) {
        // Full width card with white background and 1dp gray rounded border
        Box(
            modifier = modifier
                .fillMaxWidth()
                .background(white)
                .border(
                    border = BorderStroke(1.dp, color = gray_12),
                    shape = RoundedCornerShape(15.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            // Background overlay image
            Box(
                modifier = modifier
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                Image(
                    painter = painterResource(R.drawable.bg_overlay_buy),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterEnd)
                )
            }

            // Content: Icon on the left, two lines of text on the right
            Row(
                modifier = Modifier
                    .padding(horizontal = 18.dp, vertical = 23.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(20.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Left icon
                Image(
                    painter = painterResource(R.drawable.ic_buy_data),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterVertically)
                )

                // Right column with two stacked texts
                Column(
                    modifier = Modifier.align(Alignment.CenterVertically),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Top line: title
                    RemisText(
                        text = "Mobile Data",
                        modifier = Modifier.align(Alignment.Start),
                        color = black,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )

                    // Bottom line: subtitle
                    RemisText(
                        text = "Buy mobile data",
                        modifier = Modifier.align(Alignment.Start),
                        color = gray_07,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }

    // Airtime purchase screen: recent recipients, phone number and amount inputs,
    // the contact picker and the PIN confirmation flow.
    @Composable
    fun BuyAirtime() {
        // Form state lives in remember, so it starts over when the airtime route leaves
        // composition; the PIN result handler also clears it after each purchase attempt.
        val phoneNumber = remember { mutableStateOf("") }
        val amount = remember { mutableStateOf("0.00") }
        // amount is the raw text and amountField the same text as a TextFieldValue with the cursor
        // after the last character; for "0.00" the selection is TextRange(4).
        val amountField = remember { mutableStateOf(TextFieldValue(amount.value, TextRange(amount.value.length))) }
        // Gates the amount field's handler: while true, each edit updates the text, the parsed
        // number and the button state; while false, edits are dropped. Being rememberSaveable, its
        // value survives activity recreation.
        val listenToAmount = rememberSaveable { mutableStateOf(true) }

        // Parsed numeric amount; the enable checks and the purchase request read this rather than
        // the text.
        val amountDec = remember { mutableStateOf(0.00) }
        val contactName = remember { mutableStateOf("") }
        // Shown in the amount label and sent to PinActivity; it starts as "NGN" and nothing in
        // this function changes it.
        val currency = remember { mutableStateOf("NGN") }

        // enabled needs a non-empty phone number and an amount above zero; every handler that
        // changes either input recomputes it with that rule.
        val enabled = remember { mutableStateOf(false) }
        val isLoading = remember { mutableStateOf(false) }

        val recentBeneficiary = remember { mutableStateListOf<RecentBeneficiary>() }
        val loadingBeneficiary = remember { mutableStateOf(false) }



        // Contact picker using Activity Result Launcher
        val contactPicker = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                // The picked contact comes back as a content URI in the result intent; a missing
                // URI changes nothing.
                val contactUri = result.data?.data
                contactUri?.let {
                    // Only the number and display-name columns are requested; use closes the
                    // cursor even if reading throws, and a null cursor skips the block.
                    val cursor = contentResolver.query(it, arrayOf(Phone.NUMBER, Phone.DISPLAY_NAME), null, null, null)
                    cursor?.use {
                        if (it.moveToFirst()) {
                            // The number is copied as stored in the contact, spaces or dashes
                            // included, and the button is enabled only if an amount above zero is
                            // already entered.
                            val numberIndex = it.getColumnIndex(Phone.NUMBER)
                            var number = it.getString(numberIndex)
                            phoneNumber.value = number
                            enabled.value = number.isNotEmpty() && amountDec.value > 0

                            val nameIndex = it.getColumnIndex(Phone.DISPLAY_NAME)
                            contactName.value = it.getString(nameIndex)
                        }
                    }
                }
            }
        }

        // Receives the PinActivity result. The purchase is sent only when the result is OK and
        // carries a "PIN" extra of at least four characters; every other outcome re-enables the
        // Continue button without sending anything, and a non-OK result also shows a toast.
        val pinActivityResult = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult()
        ) { result ->

            if (result.resultCode == RESULT_OK ) {

                    if(result.data?.hasExtra("PIN")!!) {
                        val bundle = result.data?.extras
                        val pin = if (bundle != null) bundle.getString("PIN") else ""
                        // Example: a PIN of "123" is too short and only re-enables the button;
                        // "1234" goes on to airtimeRequest.
                        if (pin.isNullOrEmpty()  || pin.length < 4) {
                            enabled.value = true
                        } else {
                            // Send the purchase request with the entered PIN
                            enabled.value = false
                            isLoading.value = true
                            // The callback resets the form whether the purchase succeeded or
                            // failed, since its boolean is not read; error dialogs come from
                            // airtimeRequest itself.
                            airtimeRequest(phoneNumber.value, amountDec.value, pin) { response ->
                                isLoading.value = false
                                phoneNumber.value = ""
                                contactName.value = ""
                                amount.value = "0.00"
                                amountField.value = TextFieldValue(amount.value, TextRange(amount.value.length))
                                amountDec.value = 0.0
                                enabled.value = false
                            }
                        }
                    }else {
                        enabled.value = true
                    }
            } else{
                enabled.value = true
                Toast.makeText(activity, "User Cancelled", Toast.LENGTH_SHORT).show()
            }
        }


        // Loads recent airtime recipients once when the screen enters composition;
        // getRecentBeneficiaries turns a failed lookup into an empty list, which keeps the
        // recipients row hidden.
        LaunchedEffect(Unit) {
            getRecentBeneficiaries("Airtime") { beneficiaries ->
                recentBeneficiary.clear()
                recentBeneficiary.addAll(beneficiaries)
                loadingBeneficiary.value = false
            }
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(white)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(start = 10.dp, top = 10.dp, end = 10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                NavBar(
                    title = "Buy Airtime",
                    showBack = true,
                    onBack = { onBackPressed() },
                    onAction = {}
                )

                Column(
                    modifier = Modifier.fillMaxHeight(),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.Start
                ) {

                    // Loader row while beneficiaries are being fetched; otherwise the recipients
                    // heading and row appear only when the list is non-empty.
                    if (loadingBeneficiary.value) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(10.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.Top  ,

                        ) {
                            RemisText(
                                text = "Looking up beneficiaries...",
                                modifier = Modifier
                                    .align(Alignment.CenterVertically)
                                    .padding(vertical = 20.dp),
                                color = gray_07,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.SemiBold,
                                textAlign =  TextAlign.Start
                            )

                            CircularProgressIndicator(
                                modifier = Modifier
                                    .size(20.dp)
                                    .align(Alignment.CenterVertically),
                                strokeWidth = 2.dp,
                                color = primaryColor
                            )
                        }
                    } else {
                        if (recentBeneficiary.size > 0) {
                            RemisText(
                                text = "Recent recipients",
                                modifier = Modifier
                                    .padding(vertical = 20.dp),
                                color = gray_07,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign =  TextAlign.Start
                            )

                            // The row scrolls horizontally so any number of recipient cards fits;
                            // tapping one copies its phone into the number field but leaves
                            // contactName as it was.
                            Row(
                                modifier = Modifier
                                    .horizontalScroll(rememberScrollState())
                                    .padding(bottom = 40.dp),
                                horizontalArrangement = Arrangement.spacedBy(23.dp),
                                verticalAlignment = Alignment.Top
                            ) {
                                // Iterate over the recipients list and display each in a card
                                recentBeneficiary.forEach { beneficiary ->
                                    RecipientCard  (
                                        model = beneficiary,
                                        done =  {
                                            phoneNumber.value = it.phone
                                            enabled.value = it.phone.isNotEmpty() && amountDec.value > 0
                                        }

                                    )
                                }
                            }
                        }
                    }

                    // Phone number input
                    Column(
                        horizontalAlignment = Alignment.Start,
                        verticalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        // Input labels
                        RemisText(
                            text = "Phone Number",
                            color = gray_07,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign =  TextAlign.Start
                        )
                        // Typing in the number field does not clear a contact name shown from an
                        // earlier pick.
                        RemisInput(
                            modifier = Modifier.fillMaxWidth(),
                            value = phoneNumber.value,
                            placeholder = "Enter phone number",
                            onValueChange =  {
                                phoneNumber.value = it
                                enabled.value = it.isNotEmpty() && amountDec.value > 0
                            },
                            keyboardType = KeyboardType.Phone,
                            imeAction = ImeAction.Next,
                            singleLine = true,
                            trailingIcon = {
                                Image(
                                    painter = painterResource(id = R.drawable.ic_contacts),
                                    contentDescription = "Load contacts",
                                    modifier = Modifier
                                        .height(25.dp)
                                        .padding(end = 20.dp)
                                        .clickable {
                                            // Picking from Phone.CONTENT_URI returns a phone data
                                            // row, which is why the query above can read
                                            // Phone.NUMBER and Phone.DISPLAY_NAME from it.
                                            val intent = Intent(Intent.ACTION_PICK, Phone.CONTENT_URI)
                                            contactPicker.launch(intent)
                                        }
                                )
                            }
                        )
                        RemisText(
                            text = contactName.value,
                            color = primaryColor,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign =  TextAlign.Start
                        )
                    }

                    // Amount input
                    Column(
                        horizontalAlignment = Alignment.Start,
                        verticalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        // Input labels
                        RemisText(
                            text = "How much airtime would you like to buy (${currency.value})",
                            color = gray_07,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign =  TextAlign.Start
                        )

                        RemisCurrencyInput(
                            modifier = Modifier.fillMaxWidth(),
                            value = amountField.value,
                            placeholder = "Enter Amount",
                            onValueChange =  { value ->
                                if (listenToAmount.value) {
                                    amountField.value = value
                                    amount.value = value.text
                                    // Commas are stripped before parsing, so "1,250.50" becomes
                                    // 1250.5 and enables the button when a number is already
                                    // entered; text that does not parse gives 0.0 and disables it.
                                    amountDec.value = value.text.replace(",", "").toDoubleOrNull() ?: 0.0
                                    enabled.value = phoneNumber.value.isNotEmpty() && amountDec.value > 0
                                }
                            },
                            keyboardType = KeyboardType.Decimal,
                            imeAction = ImeAction.Done,
                            singleLine = true
                        )
                    }


                    // Button
                    val colors = ButtonDefaults.buttonColors(
                        backgroundColor = primaryColor,
                        contentColor = white,
                        disabledBackgroundColor = colorResource(id = R.color.disabled_button),
                        disabledContentColor = colorResource(id = R.color.disabled_button_text)
                    )
                    val elevation = ButtonDefaults.elevation(
                        defaultElevation = 0.dp,
                        pressedElevation = 0.dp,
                        hoveredElevation = 0.dp,
                        focusedElevation = 0.dp,
                        disabledElevation = 0.dp
                    )


                    val border = BorderStroke(
                        width = 2.dp,
                        color = if (enabled.value) colorResource(id = R.color.primaryColor) else colorResource(
                            id = R.color.disabled_button
                        )
                    )

                    // Continue only opens PinActivity with the purchase details as extras,
                    // amountDec as a Double and the recipient as the raw number text; the airtime
                    // request itself is sent from pinActivityResult once a PIN comes back.
                    Button(
                        onClick = {
                            val intent = Intent(activity, PinActivity::class.java).apply {
                                putExtra("title", "Airtime")
                                putExtra("transactionType", "airtime")
                                putExtra("amount", amountDec.value)
                                putExtra("recipient", phoneNumber.value)
                                putExtra("currency", currency.value)
                            }
                            pinActivityResult.launch(intent)
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 40.dp)
                            .height(48.dp),
                        enabled = enabled.value,
                        elevation = elevation,
                        border = border,
                        colors = colors
                    ) {
                        // The spinner replaces the label while airtimeRequest is in flight.
                        if (isLoading.value) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(20.dp),
                                strokeWidth = 2.dp,
                                color = white
                            )
                        } else {
                            RemisText(
                                text = "Continue",
                                color = white,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign =  TextAlign.Center
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Lists the bill items of one bill type and hosts the billers sheet. The lists are filled by
     * loadBillCategories in a LaunchedEffect, and choosing an item in BillCategoriesContent stores
     * its index for BillersSheet.
     */
    @Composable
    @OptIn(ExperimentalMaterialApi::class)
    fun BillCategories(title: String, subTitle: String, billType: String) {

        val categories = remember {
            mutableStateListOf<BillCategory>()
        }
        // This list receives the one-item-per-biller list from loadBillCategories, while
        // categories receives every matching item.
        val filteredCategories = remember {
            mutableStateListOf<BillCategory>()
        }
        // The same snapshot list goes to both the sheet and the content, so a change made through
        // one is seen by the other.
        val billers = remember {
            mutableStateListOf<Biller>()
        }
        var selectedIndex by remember {
            mutableStateOf(0)
        }
        var searchText by remember {
            mutableStateOf("")
        }
        // Starts true so the loader shows from the first frame, before the request has even
        // started.
        val isLoadingState = remember {
            mutableStateOf(true)
        }
        // isLoading delegates to the same state object that loadBillCategories receives, so writes
        // through either name change the one flag.
        var isLoading by isLoadingState
        // Nothing in this function writes it, so it stays false and the sheet can rest half
        // expanded.
        var skipHalfExpanded by remember {
            mutableStateOf(false)
        }

        // Stored in the activity field so onBillCategorySelected can hide this sheet before
        // navigating.
        bottomSheetState = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            skipHalfExpanded = skipHalfExpanded
        )

        // Loads the categories of this bill type once, when first composed
        LaunchedEffect(Unit) {
            // Suspends until the categories arrive; the line after it runs only once both lists
            // are filled.
            loadBillCategories(billType, categories, filteredCategories, isLoadingState)
            isLoading = false
        }

        ModalBottomSheetLayout(
            sheetContent = {
                BillersSheet(
                    subTitle,
                    billers,
                    selectedIndex,
                    searchText
                )
            },
            sheetState = bottomSheetState,
            sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
        ) {
            // searchText is passed as a plain String with no setter, so the content cannot change
            // it through this call; onSelect is the only way back into this function's state.
            BillCategoriesContent(
                title = title,
                subTitle = subTitle,
                isLoading = isLoading,
                filteredCategories = filteredCategories,
                categories = categories,
                billers = billers,
                searchText = searchText,
                onSelect = { selectedIndex = it }
            )
        }
    }

    // Bill validation screen: customer and amount inputs, the PIN launcher and the confirm button.
    @Composable
    fun ValidateBill(
        category: String,
        itemCode: String,
        billerCode: String,
        billerName: String,
        labelName: String,
        subTitle: String,
        amount: Double,
    ) {
        // Most state here uses rememberSaveable, so the entered customer id, amount, flags and
        // dialog text are restored after the activity is recreated.
        val customerId = rememberSaveable { mutableStateOf("") }
        val customerName = rememberSaveable { mutableStateOf("") }
        // billAmount starts as the Double's string form, so 500.0 gives "500.0" and 0.0 gives "0.0",
        // not an empty field; amountDec holds the Double itself.
        val billAmount = rememberSaveable { mutableStateOf("$amount") }
        // The numeric amount read by the submit and PIN handlers, starting from the route amount;
        // validateBillAmountChanged receives it with the typed text.
        val amountDec = rememberSaveable { mutableStateOf(amount) }
        val enabled = rememberSaveable { mutableStateOf(false) }
        val showDialog = rememberSaveable { mutableStateOf(false) }
        // A route amount of 0.0 gives false and 500.0 gives true; validateBillStart also receives
        // this holder along with the amount.
        val amountEnabled = rememberSaveable { mutableStateOf(amount > 0) }
        val isLoading = rememberSaveable { mutableStateOf(false) }
        // Passed to the input and submit helpers; this function's own layout does not read it.
        val validated = rememberSaveable { mutableStateOf(false) }
        // This is only the starting label. The text actually shown comes from
        // ValidateButtonLabel, which also reads isLoading.
        val buttonText = rememberSaveable { mutableStateOf("Validate") }
        // The customer validation response. Uses remember, not rememberSaveable, so this value
        // starts as null again whenever the activity is recreated, even though the other fields
        // are restored.
        val responseData = remember {
            mutableStateOf<BillValidationResponse?>(null)
        }

        val responseTitle = rememberSaveable { mutableStateOf("") }
        val responseMessage = rememberSaveable { mutableStateOf("") }
        // The activity result and the state holders go to validateBillPinResult together in one
        // map. The maps carry the MutableState objects themselves rather than their values, so
        // writes made by a helper show up on this screen.
        val activityResultLauncher =
            rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                val parms = mapOf(
                    "billerName" to billerName,
                    "category" to category,
                    "enabled" to enabled,
                    "isLoading" to isLoading,
                    "customerId" to customerId,
                    "amountDec" to amountDec,
                    "responseData" to responseData,
                    "customerName" to customerName,
                    "showDialog" to showDialog,
                    "responseMessage" to responseMessage,
                    "responseTitle" to responseTitle,
                    "result" to it,
                )
                validateBillPinResult(parms)
            }
        // Runs once when the screen enters composition, with the route amount and the two holders
        // it prepares.
        LaunchedEffect(Unit) {
            val parms = mapOf(
                "amount" to amount,
                "billAmount" to billAmount,
                "amountEnabled" to amountEnabled,
            )
            validateBillStart(parms)

        }
        Box(modifier = Modifier
            .fillMaxSize()
            .background(white)) {
            // NavBar
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(top = 10.dp, end = 10.dp)
            ) {
                NavBar(
                    "$billerName Validation",
                    20.sp,
                    true,
                    onBackPress = { onBackPressed() }
                ) {}

                RemisText(
                    subTitle,
                    Modifier
                        .fillMaxWidth()
                        .padding(start = 15.dp, bottom = 10.dp),
                    style = FontStyle.Italic, fontSize = 13.sp,
                    color = colorResource(R.color.gray_07),
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Start,
                )
                // Body
                Column(
                    modifier = Modifier
                        .fillMaxHeight(),
                    verticalArrangement = Arrangement.spacedBy(20.dp)
                ) {
                    // Customer ID
                    Column(
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        RemisText(
                            labelName,
                            Modifier,
                            color = gray_07,
                            fontWeight = FontWeight.Bold,
                            fontSize = 14.sp,
                            textAlign = TextAlign.Start
                        )
                        // Each keystroke goes to validateBillInputChanged together with validated,
                        // buttonText and customerName, so the helper can update the button label
                        // and the customer feedback on every edit.
                        RemisInput(
                            modifier = Modifier.fillMaxWidth(),
                            inputValue = customerId.value,
                            label = "Enter $labelName",
                            onValueChange = { input: String ->
                                validateBillInputChanged(
                                    mapOf(
                                        "input" to input,
                                        "category" to category,
                                        "enabled" to enabled,
                                        "customerId" to customerId,
                                        "amountDec" to amountDec,
                                        "validated" to validated,
                                        "buttonText" to buttonText,
                                        "customerName" to customerName
                                    )
                                )
                            },
                            keyboardType = KeyboardType.Phone,
                            imeAction = ImeAction.Done,
                            singleLine = true
                        )
                        // Customer Name Feedback

                        RemisText(
                            customerName.value,
                            Modifier,
                            color = primaryColor,
                            fontWeight = FontWeight.Bold,
                            fontSize = 14.sp,
                            textAlign = TextAlign.Start
                        )
                    }
                    Column(
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        RemisText(
                            "Amount",
                            Modifier,
                            color = gray_07,
                            fontWeight = FontWeight.Bold,
                            fontSize = 14.sp,
                            textAlign = TextAlign.Start
                        )
                        // Editable only while amountEnabled is true; isAmount is passed through to
                        // RemisInput.
                        RemisInput(
                            modifier = Modifier.fillMaxWidth(),
                            enabled = amountEnabled.value,
                            inputValue = billAmount.value,
                            label = "Enter amount",
                            onValueChange = { input: String ->
                                validateBillAmountChanged(
                                    mapOf(
                                        "amount" to input,
                                        "billAmount" to billAmount,
                                        "amountDec" to amountDec,
                                        "customerId" to customerId,
                                        "responseData" to responseData,
                                        "enabled" to enabled,
                                    )
                                )
                            },
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Done,
                            singleLine = true,
                            isAmount = true
                        )
                    }
                    // Send Button
                    val buttonColors = ButtonDefaults.buttonColors(
                        backgroundColor = primaryColor,
                        contentColor = white,
                        disabledContentColor = colorResource(id = R.color.disabled_button_text),
                        disabledBackgroundColor = colorResource(id = R.color.disabled_button)
                    )
                    // The launcher travels in the map so validateBillSubmit can start the PIN
                    // step, whose result comes back through activityResultLauncher to
                    // validateBillPinResult.
                    Button(
                        onClick = {
                            validateBillSubmit(
                                mapOf(
                                    "category" to category,
                                    "billerName" to billerName,
                                    "activityResultLauncher" to activityResultLauncher,
                                    "itemCode" to itemCode,
                                    "billerCode" to billerCode,
                                    "amountDec" to amountDec,
                                    "responseData" to responseData,
                                    "customerId" to customerId,
                                    "customerName" to customerName,
                                    "validated" to validated,
                                    "amountEnabled" to amountEnabled,
                                    "enabled" to enabled,
                                    "isLoading" to isLoading,
                                    "buttonText" to buttonText
                                )

                            )
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 40.dp)
                            .height(48.dp),

                        enabled = enabled.value,
                        elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
                        border = BorderStroke(
                            2.dp,
                            colorResource(id = if (enabled.value) R.color.primaryColor else R.color.disabled_button)
                        ),
                        colors = buttonColors,
                    ) {
                        // ValidateButtonLabel reads both holders during composition, so label and
                        // loading changes made by the helpers redraw the button content.
                        ValidateButtonLabel(buttonText, isLoading)
                    }
                }

            }
        }
        // Shown while showDialog is true; the holder itself goes to AlertDialog and to
        // validateBillDismiss, so either can write it to close the dialog.
        if (showDialog.value) {

            // Bottom Sheet
            AlertDialog(
                customDialogModifier(
                    Modifier.fillMaxWidth(),
                    CustomDialogPosition.BOTTOM
                ),
                dismissButtonText = "Cancel",
                confirmButtonText = "Ok",
                title = responseTitle.value,
                showDialog = showDialog,
                message = responseMessage.value,
                showDismissButton = true,
                onDismiss = {
                    validateBillDismiss(
                        mapOf(
                            "showDialog" to showDialog
                        )
                    )
                }
            )
        }

    }

    /**
     * Round avatar with the name under it; the whole column is clickable and hands its model back
     * through done.
     */
    @Composable
    fun RecipientCard(
        imageSrc: String? = null,
        model: RecentBeneficiary,
        done: (RecentBeneficiary) -> Unit,
    ) {

        Column(
            modifier = Modifier.clickable { done.invoke(model) },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Box(
                modifier = Modifier
                    .size(62.dp)
                    .background(
                        color = Orange_02,
                        shape = CircleShape
                    ),
                contentAlignment = Alignment.Center
            ) {
                // With no image URL, initials are drawn instead. Example: "Alpha Beta Gamma"
                // splits into "Alpha" and "Beta Gamma" and gives "AB"; " Alpha" splits into an
                // empty part, dropped by the filter, and "Alpha", giving "A"; an empty name gives
                // no text.
                if (imageSrc.isNullOrEmpty()) {

                    // Initials from the first two non-blank parts of the name
                    val split =
                        model.name.split(" ", limit = 2)
                            .filter { it.isNotBlank() }

                    val firstName = when {
                        split.size > 1 -> "" + split[0][0] + split[1][0]
                        split.isNotEmpty() -> "" + split[0][0]
                        else -> ""
                    }

                    RemisText(
                        text = firstName,
                        modifier = Modifier.align(alignment = Alignment.Center),
                        color = SecondaryColor,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )

                } else {
                    // Coil loads the image asynchronously from imageSrc, and the result is clipped
                    // to the same 62dp circle as the background.
                    val painter = rememberAsyncImagePainter(
                        ImageRequest.Builder(LocalContext.current)
                            .data(imageSrc)
                            .build()
                    )
                    Image(
                        painter = painter,
                        contentDescription = null,
                        modifier = Modifier
                            .size(62.dp)
                            .clip(CircleShape),
                        contentScale = ContentScale.Crop
                    )
                }
            }

            // The full name is shown under the avatar whether initials or an image are drawn.
            RemisText(
                model.name,
                Modifier
                    .padding(top = 10.dp)
                    .align(Alignment.CenterHorizontally),
                Gray_07,
                12.sp,
                FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
        }
    }

    /**
     * Both a null response and an error give done an empty list and show no dialog, so RemisRides
     * ends up with only the "Select Group" placeholder in its dropdown.
     */
    fun getGroups(done: (List<Group>) -> Unit) {
        networkRequest.getGroups(object :
            Callbacks.OnRequestComplete<List<Group>> {
            override fun onSuccess(response: List<Group>?, msg: String) {
                done.invoke(response ?: emptyList())
            }

            override fun onError(message: String, title: String) {
                done.invoke(emptyList())
            }
        })
    }

    /**
     * Fetches trips for a status filter and calls closure once from whichever callback fires,
     * always with a list; RemisRides passes "approved" for its first tab and an empty string for
     * the pending tab.
     */
    fun getTrips(status: String, closure: (List<RemisTrip>) -> Unit) {

        networkRequest.getTrips(status, object :
            Callbacks.OnRequestComplete<RemisTripResponse> {
            override fun onSuccess(response: RemisTripResponse?, msg: String) {
                closure.invoke(response?.data ?: emptyList())
            }

            override fun onError(message: String, title: String) {
                // The empty list is handed back first so the caller's loader stops, and the error
                // dialog follows on coroutineScope.
                closure.invoke(emptyList())

                coroutineScope.launch {
                    alertHelper.showDialog(
                        context = context,
                        title = title,
                        message = message,
                        positiveLabel = "Ok",
                        type = Constants.ALERT_TYPE_ERROR,
                        negativeLabel = null,
                        positiveCallback = {}
                    )
                }
            }
        })

    }

    /**
     * Sends the trip request and reports true only when the response status equals "Successful"
     * ignoring case.
     */
    fun requestTrip(
        tripName: String,
        groupId: String,
        comment: String,
        done: (Boolean) -> Unit
    ) {
        val request = TripRequest(
            tripName,
            groupId,
            comment
        )
        networkRequest.requestTrip(request, object :
            Callbacks.OnRequestComplete<RequestTripResponse> {
            override fun onSuccess(response: RequestTripResponse?, msg: String) {

                // Stays false for a null response, which reports failure with no dialog, and for
                // any status other than Successful, which shows a warning.
                var complete = false

                if (response != null) {

                    if ("Successful".equals(response.status, true)) {
                        complete = true
                        // The dialog is launched on coroutineScope and does not delay done, which
                        // runs right after this branch.
                        coroutineScope.launch {
                            alertHelper.showDialog(
                                context = context,
                                title = Constants.ALERT_TYPE_SUCCESS,
                                message = response.message,
                                positiveLabel = "Ok",
                                type = Constants.ALERT_TYPE_SUCCESS,
                                negativeLabel = null,
                                positiveCallback = {}
                            )
                        }

                    } else {
                        coroutineScope.launch {
                            alertHelper.showDialog(
                                context = context,
                                title = Constants.ALERT_TYPE_WARNING,
                                message = "Request failed",
                                positiveLabel = "Ok",
                                type = Constants.ALERT_TYPE_WARNING,
                                negativeLabel = null,
                                positiveCallback = {}
                            )
                        }
                    }

                }

                done.invoke(complete)
            }

            override fun onError(message: String, title: String) {
                done.invoke(false)

                coroutineScope.launch {
                    alertHelper.showDialog(
                        context = context,
                        title = Constants.ALERT_TYPE_ERROR,
                        message = message,
                        positiveLabel = "Ok",
                        type = Constants.ALERT_TYPE_ERROR,
                        negativeLabel = null,
                        positiveCallback = {}
                    )
                }
            }
        })
    }

    fun deleteTrip(
        id: String,
        closure: (Boolean) -> Unit
    ) {

        // response?.status is null for a null response, and a null string compared with
        // "successful" is false, so a missing response counts as a failed delete.
        networkRequest.deleteTrip(id, object :
            Callbacks.OnRequestComplete<MessageResponse> {
            override fun onSuccess(response: MessageResponse?, msg: String) {
                closure.invoke(response?.status.equals("successful", true))
            }

            override fun onError(message: String, title: String) {
                closure.invoke(false)

                coroutineScope.launch {
                    alertHelper.showDialog(
                        context = context,
                        title = title,
                        message = message,
                        positiveLabel = "Ok",
                        type = Constants.ALERT_TYPE_ERROR,
                        negativeLabel = null,
                        positiveCallback = {}
                    )
                }
            }
        })

    }

    /**
     * Each call generates a new seven-character request id with Utility.randomString, so every
     * attempt, retries included, goes out with a different id.
     */
    fun airtimeRequest(phone: String, amount: Double, pin: String, done: (Boolean) -> Unit) {
        val requestId = Utility.randomString(7)
        val request = AirtimeRequest(
            phone, amount, requestId, pin
        )
        networkRequest.buyAirtime(request, object :
            Callbacks.OnRequestComplete<MessageResponse> {
            override fun onSuccess(response: MessageResponse?, msg: String) {
                // Any non-null response counts as a purchase, whatever its status; only a null
                // response reports false.
                if (response != null) {
                    done.invoke(true)
                } else {
                    done.invoke(false)
                    // This dialog is shown directly from the callback, while the onError dialog is
                    // launched on coroutineScope.
                    alertHelper.showDialog(
                        context = context,
                        title = Constants.ALERT_TYPE_ERROR,
                        message = "unable to complete purchase",
                        positiveLabel = "Ok",
                        type = Constants.ALERT_TYPE_ERROR,
                        negativeLabel = null,
                        positiveCallback = {}
                    )
                }
            }

            override fun onError(message: String, title: String) {
                done.invoke(false)

                coroutineScope.launch {
                    alertHelper.showDialog(
                        context = context,
                        title = title,
                        message = message,
                        positiveLabel = "Ok",
                        type = Constants.ALERT_TYPE_ERROR,
                        negativeLabel = null,
                        positiveCallback = {}
                    )
                }
            }
        })
    }

    /**
     * Each path calls done with a list: the response when present, otherwise an empty list
     * together with an error dialog.
     */
    fun getBillCategories(category: String, done: (List<BillCategory>) -> Unit) {

        networkRequest.getBillCategories(category, object :
            Callbacks.OnRequestComplete<List<BillCategory>> {
            override fun onSuccess(response: List<BillCategory>?, msg: String) {
                if (response != null) {
                    done.invoke(response)
                } else {
                    done.invoke(emptyList())

                    alertHelper.showDialog(
                        context = context,
                        title = Constants.ALERT_TYPE_ERROR,
                        message = "unable to complete request",
                        positiveLabel = "Ok",
                        type = Constants.ALERT_TYPE_ERROR,
                        negativeLabel = null,
                        positiveCallback = {}
                    )
                }
            }

            override fun onError(message: String, title: String) {
                done.invoke(emptyList())

                coroutineScope.launch {
                    alertHelper.showDialog(
                        context = context,
                        title = title,
                        message = message,
                        positiveLabel = "Ok",
                        type = Constants.ALERT_TYPE_ERROR,
                        negativeLabel = null,
                        positiveCallback = {}
                    )
                }
            }
        })

    }

    /**
     * The result is the response or null; a caller must treat null as a failed validation, for
     * which this method has already shown a dialog.
     */
    fun validateBill(
        itemCode: String,
        billerCode: String,
        customerId: String,
        done: (BillValidationResponse?) -> Unit
    ) {

        networkRequest.validateBill(itemCode, billerCode, customerId, object :
            Callbacks.OnRequestComplete<BillValidationResponse> {
            override fun onSuccess(response: BillValidationResponse?, msg: String) {
                if (response != null) {
                    done.invoke(response)
                } else {
                    done.invoke(null)

                    alertHelper.showDialog(
                        context = context,
                        title = Constants.ALERT_TYPE_ERROR,
                        message = "validation failed",
                        positiveLabel = "Ok",
                        type = Constants.ALERT_TYPE_ERROR,
                        negativeLabel = null,
                        positiveCallback = {}
                    )

                }
            }

            override fun onError(message: String, title: String) {
                done.invoke(null)

                coroutineScope.launch {
                    alertHelper.showDialog(
                        context = context,
                        title = title,
                        message = message,
                        positiveLabel = "Ok",
                        type = Constants.ALERT_TYPE_ERROR,
                        negativeLabel = null,
                        positiveCallback = {}
                    )
                }
            }
        })

    }

    private fun getRecentBeneficiaries(type: String, done: (List<RecentBeneficiary>) -> Unit) {
        // A failed lookup (null) becomes an empty list, so done always gets a list.
        val callback = RecentBeneficiariesCallback({ done(it ?: emptyList()) }, this)
        networkRequest.getRecentBeneficiaries(type, callback)
    }

    // The whole response is passed on, not just its data; a failure passes null.
    fun payBill(request: PayBillRequest, done: (BaseResponse<PayBillResponse>?) -> Unit) {
        val callback = PayBillCallback(done, this)
        networkRequest.payBill(request, callback)
    }
}
