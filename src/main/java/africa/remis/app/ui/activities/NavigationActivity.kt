/*
 * Drives the main signed-in screen. onCreate injects dependencies, picks the start route from
 * intent extras, and then sets Compose content: either a standalone station locator or a scaffold
 * with a bottom bar and NavHost. It also sends the messaging token to the server and asks Play for
 * an immediate update. Each tab composable (Dashboard, WalletsDashboard, CardsTab, MoreTab,
 * FuelSmart, ManageCard) reassigns the shared coroutineScope and bottomSheetState on composition,
 * so helpers such as closeBottomSheet act on whichever tab composed last. The request wrappers
 * hand networkRequest a callback object; several answers reload the stored User, change it and
 * save it back through dataManager. onResume writes a fresh refreshStamp, which the dashboards and
 * the cards tab observe.
 */
package africa.remis.app.ui.activities

import africa.remis.app.R
import africa.remis.app.Utility
import africa.remis.app.chunked
import africa.remis.app.components.RemisApplication
import africa.remis.app.network.models.AuthorizeViewModel
import africa.remis.app.network.models.request.CardBlockRequest
import africa.remis.app.network.models.request.CardRequest
import africa.remis.app.network.models.request.CardStaffRequest
import africa.remis.app.network.models.request.ChangePinRequest
import africa.remis.app.network.models.request.MyCardRequest
import africa.remis.app.network.models.request.PumpAuthorizeRequest
import africa.remis.app.network.models.request.RegisterDevice
import africa.remis.app.network.models.response.AccountDetails
import africa.remis.app.network.models.response.AuthorizationVerificationResponse
import africa.remis.app.network.models.response.BaseResponse
import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.Card
import africa.remis.app.network.models.response.CardDetailsResponse
import africa.remis.app.network.models.response.CardFundDetails
import africa.remis.app.network.models.response.CardTransResponse
import africa.remis.app.network.models.response.CardTransaction
import africa.remis.app.network.models.response.CompanyResponse
import africa.remis.app.network.models.response.KYCResponse
import africa.remis.app.network.models.response.MessageResponse
import africa.remis.app.network.models.response.PaginationData
import africa.remis.app.network.models.response.Requisition
import africa.remis.app.network.models.response.RequisitionResponse
import africa.remis.app.network.models.response.RequisitionSummaryResponse
import africa.remis.app.network.models.response.Station
import africa.remis.app.network.models.response.TokenResponse
import africa.remis.app.network.models.response.UserPreference
import africa.remis.app.network.models.response.WalletResponse
import africa.remis.app.network.models.response.WalletTransaction
import africa.remis.app.store.models.Common
import africa.remis.app.store.models.Company
import africa.remis.app.store.models.User
import africa.remis.app.store.models.Wallet
import africa.remis.app.ui.NavigationItem
import africa.remis.app.ui.theme.black as Black
import africa.remis.app.ui.theme.colorOnIndigo as ColorOnIndigo
import africa.remis.app.ui.theme.indigo as Indigo
import africa.remis.app.ui.theme.primaryColor as PrimaryColor
import africa.remis.app.ui.theme.white as White
import africa.remis.app.ui.theme.black
import africa.remis.app.ui.theme.colorOnGray_01
import africa.remis.app.ui.theme.colorOnIndigo
import africa.remis.app.ui.theme.colorOnViolet
import africa.remis.app.ui.theme.colorOnYellow_00
import africa.remis.app.ui.theme.colorRed
import africa.remis.app.ui.theme.gray_00
import africa.remis.app.ui.theme.gray_01
import africa.remis.app.ui.theme.gray_07
import africa.remis.app.ui.theme.indigo
import africa.remis.app.ui.theme.orange_04
import africa.remis.app.ui.theme.primaryColor
import africa.remis.app.ui.theme.success
import africa.remis.app.ui.theme.violet
import africa.remis.app.ui.theme.white
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SnackbarResult
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.CenterEnd
import androidx.compose.ui.Alignment.Companion.CenterStart
import androidx.compose.ui.Alignment.Companion.TopStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.flutterwave.raveandroid.RavePayActivity
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.rememberPagerState
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.AppUpdateType.IMMEDIATE
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import java.time.Instant
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import java.util.logging.Logger
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Screens here are composable members of the activity, so they read dataManager, networkRequest,
 * user and the shared sheet and scope directly. Those members are only usable after onCreate has
 * run its injection calls.
 */
class NavigationActivity : AccountManager() {

    /**
     * Set to the activity itself in onCreate before anything else reads it. checkUpdate builds the
     * update manager from it and the Dashboard sheet passes it to its pieces. WalletsDashboard,
     * StationLocator and CardsTab shadow it with LocalContext.current.
     */
    lateinit var context: Context

    /**
     * Filled by netComponent.inject in onCreate. Reading it before that call throws
     * UninitializedPropertyAccessException, as with any lateinit property.
     */
    @Inject
    lateinit var gson: Gson

    /**
     * Stays null until checkUpdate creates it. onResume and onDestroy reach it only through safe
     * calls, so they skip the update steps if checkUpdate threw before the assignment.
     */
    var appUpdateManager: AppUpdateManager? = null
    /**
     * Passed to startUpdateFlowForResult both when an update is requested in checkUpdate and when
     * it is resumed in onResume. onActivityResult does not match this value, so those results go
     * on to super.
     */
    private val MY_REQUEST_CODE = 1000

    /**
     * Starts as an empty string and gets a new timestamp text on every onResume. Observers
     * therefore see a change each time the activity comes back to the foreground, and CardsTab
     * keys its reload effect to this value.
     */
    private val refreshStamp = MutableLiveData<String>("")

    /**
     * Defaults to the home route and may be replaced from intent extras in onCreate. It becomes
     * the NavHost start destination, decides whether setContent shows the bare station locator,
     * and makes onResume skip the user and token check in station mode.
     */
    var navDestination: String = NavigationItem.Home.route

    @OptIn(ExperimentalMaterialApi::class)
    suspend fun showSheetSkippingHalfExpanded(skipHalfExpanded: MutableState<Boolean>) {
        skipHalfExpanded.value = true
        bottomSheetState.show()
    }


    /**
     * Order matters here. activity and context are set first, then injection, because everything
     * after the injection block uses dataManager or networkRequest through the screens, onResume
     * and sendRegistrationToServer.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = this@NavigationActivity
        context = this@NavigationActivity
        (application as RemisApplication).netComponent.also { it ->
            it.inject(this@NavigationActivity)
            it.injectDataManager(dataManager)
            it.injectRequest(networkRequest)
        }
        // A true update_password extra starts on the password screen and a false one on home. The
        // destination check below runs afterwards, so a destination extra wins over this choice
        // when both are present.
        if (intent.hasExtra("update_password")){
            val updatePass = intent.getBooleanExtra("update_password", false)
            navDestination = if(updatePass){
                "password_management"
            } else {
                NavigationItem.Home.route
            }
        }
        if (intent.hasExtra("destination")) {
            // If the extra exists but holds null, toString() on the null String? yields the text
            // "null", and that text becomes the start route.
            navDestination = intent.getStringExtra("destination").toString()
        }
        setContent {
            // In station mode the locator is the whole content: there is no scaffold, bottom bar
            // or NavHost. MainScreen's snackbar host and navController are then not created by
            // this activity's setContent.
            if (navDestination == NavigationItem.Stations.route)
                StationLocator(true)
            else
                MainScreen()
        }
        // The token arrives asynchronously. A failed task returns without a retry, so that launch
        // sends no registration.
        FirebaseMessaging.getInstance().token.addOnCompleteListener(OnCompleteListener { task ->
            if (!task.isSuccessful) return@OnCompleteListener

            // send token to your server
            sendRegistrationToServer(task.result)
        })

        // Any exception from creating the update manager or querying it is only printed. The
        // activity carries on without an update check and appUpdateManager may remain null.
        try {
            checkUpdate()
        }
        catch(e: Exception){
            e.printStackTrace()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a result with this request code and a non-null intent is treated as a
        // RavePayActivity outcome and answered with a toast. A matching code with no intent falls
        // through to super.
        if (requestCode == 4199 && data != null) {
            data.getStringExtra("response")
            // Each known RavePayActivity result code gets its own long toast. Any other result
            // code for this request is ignored without feedback.
            when (resultCode) {
                RavePayActivity.RESULT_SUCCESS -> {
                    Toast.makeText(this, "Wallet Topup Successful", Toast.LENGTH_LONG).show()
                }
                RavePayActivity.RESULT_ERROR -> {
                    Toast.makeText(
                        this,
                        "Failed transaction !!!",
                        Toast.LENGTH_LONG
                    )
                        .show()
                }
                RavePayActivity.RESULT_CANCELLED -> {
                    Toast.makeText(this, "Transaction cancelled", Toast.LENGTH_LONG)
                        .show()
                }
                else -> {}
            }
        } else {
            // Results for every other request code, including the in-app update flow started with
            // MY_REQUEST_CODE, are left to the superclass.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            // Station mode skips the session check entirely, so a user can stay on the station
            // locator with an expired token.
            if(navDestination!=NavigationItem.Stations.route) {
                // The !! throws when no user is stored. The catch below only prints that
                // exception, so no logout happens in that case and the refreshStamp update still
                // runs.
                val user = User.getUser(dataManager)!!
                this.user = user
                userProfile.value = this.user.currentProfile!!
                // A missing expiry counts as expired. A present one is compared with the current
                // time, so an expiry of 10:00 checked at 10:05 is before now and triggers the
                // toast and logout.
                if (this.user.tokenExpiry != null) {
                    if (this.user.tokenExpiry!! < Date()) {
                        Toast.makeText(activity, "Token Expired", Toast.LENGTH_LONG).show()
                        logout()
                    }
                } else {
                    Toast.makeText(activity, "Token Expired", Toast.LENGTH_LONG).show()
                    logout()
                }

            }
        }
        catch(e: Exception){
            e.printStackTrace()
        }

        // From API 26 the stamp is an ISO-8601 instant text from java.time. Older devices get the
        // epoch milliseconds as a decimal string. Either way consecutive resumes normally produce
        // different values.
        refreshStamp.value = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DateTimeFormatter.ISO_INSTANT.format(Instant.now())
        } else {
            Date().time.toString()
        }

        // Runs on every resume once checkUpdate has created the manager. An immediate update this
        // app started and left in progress is restarted with the same type and request code; a
        // completed download instead shows the restart snackbar.
        appUpdateManager?.appUpdateInfo?.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                // If an in-app update is already running, resume the update.
                appUpdateManager?.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    this,
                    MY_REQUEST_CODE
                )
            } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED){
                showUpdateReady()
            }
        }
    }

    @Composable
    fun MainScreen() {
        // The host is remembered across recompositions of MainScreen and published through the
        // shared snackbarHostState, so showUpdateReady and requestStaffCard show their messages in
        // the SnackbarHost placed below.
        snackbarHostState = remember { SnackbarHostState() }
        // The activity-wide scope, for screens such as the password change that set none.
        coroutineScope = rememberCoroutineScope()

        // The controller is published on the activity so BottomNavigationBar and the navigate
        // actions built from this activity share the same back stack as Navigation.
        navController = rememberNavController()
        // The Box is drawn after Navigation, so it overlays the screen. Its 50dp bottom padding
        // keeps the snackbar above the bottom bar, and imePadding lifts it with the keyboard.
        Scaffold(bottomBar = { BottomNavigationBar() }, content = {
            Navigation()
            Box(
                modifier = Modifier
                    .imePadding()
                    .fillMaxSize()
                    .padding(bottom = 50.dp)
            ) {
                SnackbarHost(
                    hostState = snackbarHostState,
                    modifier = Modifier.align(Alignment.BottomCenter)
                )
            }
        })
    }

    @Composable
    fun Navigation() {

        // The start route is read from navDestination when the NavHost is first composed, so
        // extras handled in onCreate decide the first screen. Later changes to the field do not
        // move the graph.
        NavHost(
            navController = navController,
            startDestination = navDestination,
        ) {
            // Home, Cards and manage_card are wrapped in a CompositionLocalProvider that supplies
            // this activity as LocalAccountManager. The other routes here get no such provider
            // from this graph.
            composable(NavigationItem.Home.route) {
                CompositionLocalProvider(
                    LocalAccountManager provides this@NavigationActivity
                ) {
                    // Each destination is an object built with the activity and then invoked with
                    // the NavBackStackEntry, so the entry and any route arguments reach it as the
                    // call's argument.
                    DashboardDestination(this@NavigationActivity)(it)
                }
            }
            composable(NavigationItem.Wallets.route) {
                WalletsDestination(this@NavigationActivity)(it)
            }
            composable(NavigationItem.Cards.route) {
                CompositionLocalProvider(
                    value = LocalAccountManager provides this@NavigationActivity
                ) {
                    CardsDestination(this@NavigationActivity)(it)
                }
            }
            // The {card} segment is a route argument. Whoever navigates here must fill it in, and
            // ManageCardDestination receives it through the back stack entry passed in.
            composable("manage_card/{card}") {
                CompositionLocalProvider(
                    value = LocalAccountManager provides this@NavigationActivity
                ) {
                    ManageCardDestination(this@NavigationActivity)(it)
                }
            }
            composable(NavigationItem.More.route) {
                MoreTabDestination(this@NavigationActivity)(it)
            }
            // This route is reachable from the bottom bar inside MainScreen. Launching with the
            // stations destination bypasses the graph and shows StationLocator directly.
            composable(NavigationItem.Stations.route) {
                StationLocatorDestination(this@NavigationActivity)(it)
            }
            composable("password_management") {
                PasswordManagementDestination(this@NavigationActivity)(it)
            }
            composable("fuel_smart") {
                NavigationFuelSmartContent(this@NavigationActivity)(it)
            }
        }

    }

    @Composable
    fun BottomNavigationBar() {

        // Observing the profile LiveData makes the bar recompose when the profile changes, and
        // gives the LaunchedEffect below a new key.
        val userProfile by userProfile.observeAsState()

        // The full candidate list, in display order. Which of these end up in the bar is decided
        // by replaceNavigationItems each time the profile changes.
        val navigationItems: List<NavigationItem> = listOf(
            NavigationItem.Home,
            NavigationItem.Wallets,
            NavigationItem.Cards,
            NavigationItem.Stations,
            NavigationItem.More
        )

        // Remembered so the shown items survive recomposition. The list is empty until the first
        // LaunchedEffect run fills it, so the bar first composes with no items.
        val navigationItemsList = remember {
            mutableStateListOf<NavigationItem>()
        }

        // Rebuild the visible items whenever the user profile changes
        LaunchedEffect(userProfile) {
            replaceNavigationItems(navigationItemsList, navigationItems)
        }

        // The negative shadow elevation and the 1dp elevation together give the bar its thin top
        // edge against the content above.
        BottomNavigation(modifier = Modifier.shadow(-2.dp),
            backgroundColor = white,
            contentColor = Color(0xFFA7A7A7),
            elevation = 1.dp,
        ) {

            // Collected as state so the selected item follows every navigation. Before the first
            // entry exists the route is null and no item is marked selected.
            val navBackStackEntry by navController.currentBackStackEntryAsState()
            val currentRoute = navBackStackEntry?.destination?.route

            // onClick is an action object built per item from the activity and that destination.
            // Taps go through it rather than calling navController directly here.
            navigationItemsList.forEach { destination ->
                BottomNavigationItem(
                    selected = currentRoute == destination.route,
                    onClick = BottomNavItemNavigateAction(this@NavigationActivity, destination),
                    icon = bottomNavItemIcon(destination),
                    label = bottomNavItemLabel(destination),
                    alwaysShowLabel = true,
                    selectedContentColor = primaryColor,
                    unselectedContentColor = Color(0xFFA7A7A7)
                )

            }
        }
    }

    @OptIn(ExperimentalMaterialApi::class, ExperimentalPagerApi::class)
    @Composable
    fun Dashboard() {
        // Only the subscription matters: each new stamp recomposes Dashboard, but the
        // LaunchedEffect(true) below does not run again for it.
        refreshStamp.observeAsState()

        // ---------------------------------------------------------------------------------
        //  Mutable / State
        // ---------------------------------------------------------------------------------
        val skipHalfExpanded = remember { mutableStateOf(false) }
        // Reassigning the shared scope and sheet here points closeBottomSheet,
        // showSheetSkippingHalfExpanded and the snackbar helpers at this dashboard for as long as
        // it is the last tab composed.
        coroutineScope = rememberCoroutineScope()
        // The sheet is created Expanded and then hidden by the first step of the LaunchedEffect.
        // skipHalfExpanded is read from the state holder on every recomposition.
        bottomSheetState = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Expanded,
            skipHalfExpanded = skipHalfExpanded.value
        )

        // Filled by both deliveries of loadWallets: first the cached wallets, then the network
        // answer. A failed request delivers null, which empties the list.
        val listOfNamedLinkedAccounts = remember { mutableStateListOf<Wallet>() }
        val selectedWallet = remember { mutableStateOf(Wallet()) }
        val accountDetails = remember { mutableStateOf(AccountDetails()) }
        val pagerState = rememberPagerState()
        // Selects the sheet branch. -1 and any other value without a branch show only the divider.
        val sheetContent = remember {
            mutableStateOf(-1)
        }


        // Selected wallet and reserved account properties
        val walletId = remember { mutableStateOf("") }
        val currency = remember { mutableStateOf("") }
        val reservedAccountNumber = remember { mutableStateOf("") }
        val reservedWalletBank = remember { mutableStateOf("") }


        // Local variables
        val isLoading = remember { mutableStateOf(false) }
        val genericRequestIsLoading = remember { mutableStateOf(false) }
        val walletQueryLoading = remember { mutableStateOf(false) }
        val redrawList = remember { mutableStateOf(false) }
        val walletTransactions = remember { mutableStateListOf<WalletTransaction>() }
        val recentTransactions = remember { mutableStateListOf<WalletTransaction>() }
        val recentTransactionsWrapper = remember { mutableStateListOf<Any>() }


        // Keyed on a constant, so this runs once each time Dashboard enters composition.
        // Navigating away and back runs it again and repeats every request below.
        LaunchedEffect(true) {
            // Dismiss bottom sheet
            bottomSheetState.hide()
            // Reload the stored user
            user = User.getUser(dataManager)!!

            // Remove admin profile
            user.profiles?.let { list ->
                val mutableList = list.toMutableList()
                mutableList.removeAll{
                    it.equals(Common.Profiles.Admin.label, ignoreCase = true)
                }
                user.profiles = mutableList
                User.updateUser(dataManager, user)
            }

            // Set currency code
            currency.value = "NGN"

            // Specify default wallet
            walletId.value = user.defaultWallet

            // Current reserved account from user and other properties
            accountDetails.value = user.walletFundDetails
            // The reserved account number and bank start from the stored fund details so the
            // fund-channel sheet has values at once. getAccountDetails below then refreshes them
            // through AccountDetailsHandler.
            reservedAccountNumber.value = accountDetails.value.accountNumber
            reservedWalletBank.value = accountDetails.value.bank

            // Determine KYC status
            getKYCStatus()

            // Query wallet transactions
            if (walletId.value.isNotEmpty()) {
                // Mark loading indicator
                walletQueryLoading.value = true
                // The account details and the transaction list are requested at the same time and
                // may answer in either order. Only the transactions callback clears
                // walletQueryLoading.
                getAccountDetails(walletId.value, AccountDetailsHandler(this@NavigationActivity, reservedAccountNumber, reservedWalletBank))
                // Load wallet transactions
                loadWalletTrans(
                    walletId = walletId.value,
                    done = { transactions ->
                        recentTransactions.clear()
                        recentTransactions.addAll(transactions.orEmpty())
                        walletQueryLoading.value = false
                    }
                )
            }

            // Mark loading indicator
            genericRequestIsLoading.value = true

            // Load wallets
            loadWallets(
                done = { wallets ->
                    listOfNamedLinkedAccounts.clear()
                    listOfNamedLinkedAccounts.addAll(wallets.orEmpty())
                    // The card keeps the wallet picked, else shows the default one or the first, each as this answer has it.
                    wallets?.let { list -> (list.firstOrNull { it.id == selectedWallet.value.id } ?: list.firstOrNull { it.id == user.defaultWallet } ?: list.firstOrNull())?.let { selectedWallet.value = it } }
                    genericRequestIsLoading.value = false
                }
            )

            // Has pin been set
            isPinSetup()
            // The preferences answer is saved on the stored user. MoreTab reads them from user
            // when it opens.
            getUserPreferences()
            // The stored company is what voucher generation and requisition categories are sent for
            getCompanyDetails()
            // loadWallets delivered the cached wallets synchronously above, so this search runs
            // over the cached list rather than waiting for the network answer.
            coroutineScope.launch {
                // This scrolls the pager to the wallet whose currency equals the currency value,
                // "NGN". When no wallet matches, indexOfFirst returns -1 and the pager stays where
                // it is.
                val index = listOfNamedLinkedAccounts.indexOfFirst { it.walletUnit == currency.value }
                if (index >= 0) {
                    pagerState.scrollToPage(index)
                }
            }
        }

        // The wallet on the card is the one funded: its reserved account and its card top-up.
        LaunchedEffect(selectedWallet.value.id) {
            if (selectedWallet.value.id.isNotEmpty()) {
                walletId.value = selectedWallet.value.id
                // Refreshes the reserved account for the newly chosen wallet. An older request
                // still in flight may answer after this one and overwrite its result.
                getAccountDetails(walletId.value, AccountDetailsHandler(this@NavigationActivity, reservedAccountNumber, reservedWalletBank))
            }
        }


        // Get main component
        ModalBottomSheetLayout(
            sheetContent = {
                val boxModifier = Modifier.let {
                    // verticalScroll comes before the padding and background, so the white rounded
                    // background sits inside the 20dp side padding and scrolls with the content.
                    it.verticalScroll(rememberScrollState())
                        .fillMaxHeight()
                        .padding(horizontal = 20.dp)
                        .background(
                            color = White,
                            RoundedCornerShape(
                                topStart = 30.dp, topEnd = 30.dp
                            )
                        )
                }
                Column(
                    modifier = boxModifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Draw divider
                    Divider(
                        modifier = Modifier
                            .width(70.dp)
                            .align(Alignment.CenterHorizontally)
                            .padding(vertical = 20.dp),
                        color = Color(0xFFC5C5C5),
                        thickness = 4.dp
                    )

                    // Sheet content depends on the selected option
                    when (sheetContent.value) {
                        0 -> {
                            // LoadPayments gets the current currency text, and its callback only
                            // hides the sheet; sheetContent keeps its value until another choice
                            // replaces it.
                            LoadPayments(context, currency.value) {
                                coroutineScope.launch { bottomSheetState.hide() }
                            }
                        }

                        1 -> {
                            // Choosing a wallet stores it with its currency and id, hides the sheet,
                            // and reloads its account details and recent transactions.
                            SelectWallet(context, listOfNamedLinkedAccounts, WalletSelectedAction(this@NavigationActivity, selectedWallet, currency, walletId, walletQueryLoading, recentTransactions))
                        }

                        2 -> {
                            // The channel callback switches the open sheet to the amount form by
                            // setting branch 3, without hiding it first.
                            SelectFundChannel(context, reservedAccountNumber, reservedWalletBank) {
                                sheetContent.value = 3
                            }
                        }

                        3 -> {
                            // The entered amount goes to FundAmountAction, which raises isLoading
                            // and starts the card top-up of the default wallet.
                            FundCard(context, currency.value, isLoading, FundAmountAction(objectRef(isLoading), this@NavigationActivity, walletId, currency))
                        }

                        4 -> {
                            // Shows the first element only. With an empty list this branch draws
                            // nothing but the divider, even though branch 4 is selected.
                            if (walletTransactions.size > 0) {
                                WalletTransactionDetails(
                                    context,
                                    networkRequest,
                                    walletTransactions[0],
                                    currency.value,
                                    Modifier.padding(bottom = 70.dp)
                                ) {
                                    coroutineScope.launch { bottomSheetState.hide() }
                                }
                            }
                        }
                    }

                }
            },
            sheetState = bottomSheetState,
            sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp, bottomEnd = 0.dp, bottomStart = 0.dp),
            content = {
                BoxWithConstraints {
                    // The box content gets the same state holders the sheet reads. sheetContent
                    // decides the sheet branch, and walletTransactions feeds branch 4.
                    DashboardBoxContent(this@NavigationActivity, recentTransactions, selectedWallet, genericRequestIsLoading, sheetContent, skipHalfExpanded, walletQueryLoading, currency, walletTransactions)
                }
            }
        )
    }

    /**
     * Full-width card with the pay icon and label, outlined in the success colour.
     */
    @Composable
    fun PayCard(modifier: Modifier) {
        // The caller's modifier is applied before fillMaxWidth and the border, so any padding it
        // carries lies outside the outlined area.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .border(0.5.dp, success, RoundedCornerShape(10.dp)),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier
                    .padding(15.dp)
                    .align(Alignment.Center),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_pay),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterHorizontally)
                )
                RemisText(
                    stringResource(R.string.pay),
                    Modifier
                        .padding(top = 10.dp)
                        .align(Alignment.CenterHorizontally),
                    color = colorOnGray_01,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    alignment = TextAlign.Center
                )
            }
        }
    }

    // This file holds part of the NavigationActivity class: the fuel-smart sheet with its PIN entry
    // and result launcher, plus the verification and authorisation requests.
    // Members used from the rest of the class:
    // var bottomSheetState: ModalBottomSheetState
    // var coroutineScope: CoroutineScope
    // val activity
    // val networkRequest
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun FuelSmart() {
        // transactionCode and transactionId are filled by FuelSmartContent and the sheet. The PIN
        // launcher below reads both when it builds the pump authorisation request.
        val transactionCode = remember { mutableStateOf("") }
        val transactionId = remember { mutableStateOf("") }
        var quantity   by remember { mutableStateOf("") }
        val litres  = remember { mutableStateOf(0.0) }
        val isPinVisible     = remember { mutableStateOf(false) }
        val isLoading        = remember { mutableStateOf(false) }
        val showAlert         = remember { mutableStateOf(false) }
        val success      = remember { mutableStateOf(false) }
        val message        = remember { mutableStateOf("") }
        val title        = remember { mutableStateOf("") }
        // Never written in FuelSmart, so this sheet is always created with the half-expanded state
        // skipped.
        val skipHalfExpanded by remember { mutableStateOf(true) }

        // Published like the other tabs, so closeBottomSheet and showPaymentAuthorizationActivity
        // act on this screen's sheet while Fuel Smart is the last tab composed.
        coroutineScope = rememberCoroutineScope()
        bottomSheetState =
            rememberModalBottomSheetState(
                initialValue = ModalBottomSheetValue.Expanded,
                skipHalfExpanded = skipHalfExpanded
            )

        // Runs once when FuelSmart enters composition. The sheet is created Expanded and hidden
        // here, so it starts closed.
        // The screen's progress, which showHideProgress shows and hides.
        progress = isLoading

        // Hides the sheet that was created Expanded. It runs once per entry into composition.
        LaunchedEffect(true) {
            bottomSheetState.hide()
        }

        // The launcher is remembered across recompositions and handed to the sheet, so a PIN
        // screen started from there returns its result to this callback.
        val launcher = rememberLauncherForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) {
            // Results other than RESULT_OK are ignored, so backing out of the PIN screen gives no
            // feedback from here.
            if (it.resultCode == Activity.RESULT_OK){
                // With RESULT_OK but no intent, data?.hasExtra yields null and the !! throws. An
                // intent without a PIN extra shows the cancellation toast instead.
                if (it.data?.hasExtra("PIN")!!) {
                    val pin = it.data!!.extras?.getString("PIN") ?: ""
                    // An empty PIN string sends nothing and shows no message.
                    if (pin.isNotEmpty()){
                        // Built from the code and id states as they stand when the result arrives,
                        // together with the PIN from the result intent.
                        val authRequest = PumpAuthorizeRequest(code = transactionCode.value, transactionId = transactionId.value, pin = pin)
                        // Raised before the request starts. FuelSmartPinResultHandler gets the
                        // same isLoading along with the alert, title, message and success holders
                        // for the answer.
                        isLoading.value = true
                        authorize(authRequest, FuelSmartPinResultHandler(objectRef(showAlert), isLoading, title, message, success))
                    }
                }
                else{
                    Toast.makeText(activity, "User Cancelled", Toast.LENGTH_SHORT).show()
                }
            }
        }

        ModalBottomSheetLayout(
            sheetContent =  {
                FuelSmartSheetContent(litres, isPinVisible, isLoading, this@NavigationActivity, launcher, transactionId).run { Content() }
            },
            sheetState = bottomSheetState,
            sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
        ) {
            // The main content shares the alert, result text and loading holders with the PIN
            // callback above, so the outcome of authorize appears here.
            FuelSmartContent(showAlert, this, transactionCode, isPinVisible, isLoading, litres, transactionId, title, message, success)
        }
    }

    fun verifyCode(code: String, done: (AuthorizationVerificationResponse?, String) -> Unit){
        // VerifyCodeCallback turns the network answer into the (response, message) pair that done
        // expects.
        networkRequest.verifyAuthCode(code, VerifyCodeCallback(done))
    }

    fun authorize(model: PumpAuthorizeRequest, done: (Boolean, String) -> Unit){
        // AuthorizeCallback reduces the answer to a success flag and a message for done.
        networkRequest.authorizePump(model, AuthorizeCallback(done))
    }

    /** Logs the steps of a payment. */
    val logger: Logger = Logger.getLogger(NavigationActivity::class.java.name)

    /** The progress of the screen a payment runs on (Fuel Smart's), which FuelSmart hands over. */
    private var progress: MutableState<Boolean>? = null

    fun showHideProgress(show: Boolean) {
        // Does nothing until FuelSmart has composed. Afterwards it keeps writing FuelSmart's
        // loading state even once that screen has left composition.
        progress?.value = show
    }

    /** Hides the bottom sheet, then runs then. */
    fun closeBottomSheet(then: () -> Unit) {
        // Uses whichever scope and sheet were assigned last. then runs only after hide() returns;
        // if that coroutine is cancelled first, then never runs.
        coroutineScope.launch {
            bottomSheetState.hide()
            then()
        }
    }

    /**
     * Tells done whether the session is still valid (AuthorizeViewModel reads the stored token's
     * expiry). An expired one logs out, as onResume does.
     */
    fun checkSession(launcher: ManagedActivityResultLauncher<Intent, ActivityResult>, done: (Boolean) -> Unit) {
        // A new view model is made on each call. The observer stays registered for the activity's
        // lifetime, so every later value of authorizedLiveData calls done and may log out again.
        AuthorizeViewModel(application).apply {
            authorizedLiveData.observe(this@NavigationActivity) { authorized ->
                if (!authorized) {
                    Toast.makeText(activity, "Token Expired", Toast.LENGTH_LONG).show()
                    logout()
                }
                done(authorized)
            }
            // Called after observe is attached, so the observer is already in place when the
            // result is posted.
            isAuthorized(dataManager)
        }
    }

    /**
     * Asks for the transaction PIN in PinActivity, whose result goes to returnResult (for Fuel
     * Smart, the launcher that authorizes the pump). The progress ends as the PIN screen opens.
     * Without a launcher to take the PIN the payment fails.
     */
    fun showPaymentAuthorizationActivity(
        returnResult: ManagedActivityResultLauncher<Intent, ActivityResult>?,
        description: String,
        onFail: () -> Unit,
        expectedAmount: Double,
        type: TransactionType,
        visibleToUser: Boolean,
        onSuccess: (Any) -> Unit
    ) {
        // Reports failure at once when no launcher is available, without touching the progress
        // state or opening any screen.
        if (returnResult == null) {
            onFail()
            return
        }
        // Progress is cleared before the PIN screen opens. The pump request started from the
        // launcher raises it again.
        showHideProgress(false)
        // The transaction type and currency extras are fixed texts, whatever type and description
        // are passed in. Only the title and amount come from the arguments.
        returnResult.launch(
            Intent(activity, PinActivity::class.java)
                .putExtra("title", description)
                .putExtra("transactionType", "fuel_smart")
                .putExtra("amount", expectedAmount)
                .putExtra("currency", "NGN")
        )
    }

    /**
     * Keeps a fuel purchase's transaction id where the screen reads it. The API has no purchase
     * call of its own: the pump is paid by its authorization (authorize).
     */
    fun buyFuel(request: BuyFuelRequest, transactionIdState: MutableState<String>) {
        transactionIdState.value = request.transactionId
    }

    // Card for one wallet: background mask, name, unit and balance, plus a unit picker.
    @Composable
    fun WalletCard(
        wallet: Wallet,
        modifier: Modifier,
        closure: () -> Unit
    ) {
        // The caller's modifier comes first, then full width and the white rounded background, so
        // outer padding stays outside the card.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .background(
                    color = white, shape = RoundedCornerShape(
                        10.dp
                    )
                )
        ) {
            //Mask
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.CenterStart
            ) {
                // The mask image is drawn first and aligned to the start, with the text row on top
                // of it.
                Image(
                    painter = painterResource(id = R.drawable.ic_wallet_mask),
                    contentDescription = null
                )
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    RemisText(
                        text = wallet.friendlyName,
                        modifier = Modifier.padding(top = 20.dp),
                        color = black,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        alignment = TextAlign.Start,
                    )
                    Row(
                        verticalAlignment = Alignment.Top,
                        modifier = Modifier.padding(vertical = 10.dp),
                        horizontalArrangement = Arrangement.spacedBy(5.dp)
                    ) {
                        RemisText(
                            text = wallet.walletUnit.uppercase(Locale.getDefault()),
                            alignment = TextAlign.Left,
                            color = black,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.SemiBold,
                            modifier = Modifier.padding(top = 7.dp)
                        )

                        // The formatted balance is split at the dot: part 0 is drawn large and
                        // part 1 small after a dot. For a formatted text such as 1,234.50 that
                        // gives 1,234 and .50; a text with no dot makes balance[1] throw.
                        val balance =
                            Utility.numberToDecimalThousand(wallet.balance).split(".")

                        RemisText(
                            text = "${balance[0]}",
                            alignment = TextAlign.Left,
                            color = black,
                            fontSize = 26.sp,
                            fontWeight = FontWeight.ExtraBold,
                            modifier = Modifier
                        )

                        RemisText(
                            text = ".${balance[1]}",
                            alignment = TextAlign.Left,
                            color = black,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.SemiBold,
                            modifier = Modifier.padding(top = 7.dp)
                        )
                    }
                }

                // Only the inner Row is clickable, so taps on the unit picker run closure and the
                // rest of the card does nothing.
                Box(
                    modifier = Modifier
                        .border(BorderStroke(1.dp, black), RoundedCornerShape(14.dp)),
                    contentAlignment = Alignment.CenterEnd
                ) {
                    Row(
                        modifier = Modifier
                            .clickable(onClick = closure)
                            .padding(
                                start = 10.dp, top = 5.dp,
                                end = 5.dp, bottom = 5.dp
                            ),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // The same flag image is shown for every wallet, whatever its unit.
                        Image(
                            painter = painterResource(id = R.drawable.ic_ng),
                            contentDescription = null
                        )
                        RemisText(
                            text = wallet.walletUnit.uppercase(Locale.getDefault()),
                            alignment = TextAlign.Left,
                            color = black,
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Bold
                        )
                        Icon(
                            imageVector = Icons.Filled.ExpandMore,
                            contentDescription = null,
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                        )
                    }
                }
            }
        }
    }

    fun getKYCStatus() {
        // The stored user is reloaded when the answer arrives rather than reusing this.user, so
        // the KYC fields are saved on top of whatever other answers wrote meanwhile.
        networkRequest.getKYCStatus(object : Callbacks.OnRequestComplete<BaseResponse<KYCResponse>> {
            override fun onSuccess(response: BaseResponse<KYCResponse>?, statusMessage: String) {
                if (response != null && response.data != null) {
                    User.getUser(dataManager)?.let {
                        this@NavigationActivity.user = it
                        // Verified only when the status equals verified, ignoring case. Verified
                        // sets true and pending sets false, while the raw status is kept in
                        // kycStatus.
                        user.verifiedKYC = response.data!!.status.equals("verified", true)
                        user.kycStatus = response.data!!.status
                        User.updateUser(dataManager, user)
                    }
                }
            }

            // Errors are only logged. The stored KYC fields keep their earlier values.
            override fun onError(errorMessage: String, statusMessage: String, errorCode: String) {
                Log.d("TAG", "onError: ")
            }
        })
    }

    fun loadWallets(done: (wallets: List<Wallet>?) -> Unit) {
        // The cached list, which may be null, is handed to done before any request is made, so
        // callers always get a first delivery at once.
        val wallets = Wallet.getWallet(dataManager)
        done(wallets)
        if (wallets != null && wallets.size > 0) {
            User.getUser(dataManager)?.let { it.defaultWallet = wallets[0].id }
        }

        // The second delivery. Callers must accept done being called twice per loadWallets call,
        // and a third time never.
        networkRequest.getWallets(object : Callbacks.OnRequestComplete<List<WalletResponse>> {
            override fun onSuccess(response: List<WalletResponse>?, statusMessage: String) {
                // The !! throws when the body is null. Only wallets whose type matches the current
                // profile, ignoring case, are kept, so with profile Business the Personal wallets
                // are dropped.
                val walletList = Wallet.getWalletFromWalletResponse(response!!).filter {
                    it.type.equals(user.currentProfile, true)
                } as ArrayList<Wallet>
                // The cache is overwritten with the filtered list, so the next synchronous
                // delivery holds only this profile's wallets.
                Wallet.updateWallet(dataManager, walletList)
                done(walletList)
                // The first wallet of the filtered answer becomes the default whenever at least
                // one remains. An empty answer leaves the old default in place.
                if (walletList.size > 0) {
                    User.getUser(dataManager)?.let {
                        it.defaultWallet = walletList[0].id
                        User.updateUser(dataManager, it)
                        // The other start-up answers save this activity's user: it must hold the
                        // default too, whichever answer comes last.
                        this@NavigationActivity.user = it
                    }
                }
            }

            override fun onError(errorMessage: String, statusMessage: String, errorCode: String) {
                // Callers get null first, then the snackbar appears on the shared scope. A 401
                // error code also logs the user out.
                done(null)
                coroutineScope.launch {
                    LoadWalletsErrorSnackbar(this@NavigationActivity, errorMessage).show()
                }
                if (errorCode == "401") {
                    logout()
                }
            }
        })
    }

    fun getRequisitions(
        pageLimit: Int = 10, page: Int = 1, done: (data: List<Requisition>, paginationData: PaginationData) -> Unit
    ) {
        // The !! throws on a null body. A null requisition list arrives as an empty list together
        // with the pagination data.
        networkRequest.getRequisitions(pageLimit, page, object : Callbacks.OnRequestComplete<RequisitionResponse> {
            override fun onSuccess(response: RequisitionResponse?, statusMessage: String) {
                done(response!!.data.requisitions.orEmpty(), response.data.pagination)
            }

            // On error only a snackbar is shown and done is never called, so callers that raised a
            // loading flag must clear it themselves.
            override fun onError(s: String, sm: String, code: String) {
                coroutineScope.launch {
                    LoadWalletsErrorSnackbar(this@NavigationActivity, s).show()
                }
            }
        })
    }

    fun getRequisitionSummary(done: (summary: RequisitionSummaryResponse) -> Unit) {
        networkRequest.getRequisitionSummary(object : Callbacks.OnRequestComplete<RequisitionSummaryResponse> {
            // The !! throws on a null body. On error, as above, done is not called.
            override fun onSuccess(response: RequisitionSummaryResponse?, statusMessage: String) {
                done(response!!)
            }

            override fun onError(s: String, sm: String, code: String) {
                coroutineScope.launch {
                    LoadWalletsErrorSnackbar(this@NavigationActivity, s).show()
                }
            }
        })
    }

    // Requisition screen: navigation bar, hint text and a scrolling list of cards.
    @Composable
    fun RequisitionDashboard(){
        // Full-screen grey backdrop. The column's 50dp bottom padding keeps the last card clear of
        // the bottom bar.
        Box(
            Modifier
                .fillMaxSize()
                .background(gray_00),
            contentAlignment = Alignment.TopStart
        ){
            Column (
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(start = 20.dp, end = 20.dp, top = 10.dp, bottom = 50.dp)
                ,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ){

                // The trailing lambda is empty, so the bar's action does nothing from this screen.
                NavBar(
                    navTitle = "Requisition",
                    showActions = true
                ) {
                }

                RemisText(
                    text = "Raise request to get money, or already spent budget",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 10.dp, top = 0.dp)
                    ,
                    color = colorResource(R.color.gray_07),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontStyle = FontStyle.Italic,
                    alignment = TextAlign.Start
                )



                // Everything below the hint scrolls, while the nav bar and hint stay fixed above
                // it.
                Column (
                    modifier = Modifier
                        .padding(bottom = 20.dp)
                        .verticalScroll(rememberScrollState())
                    ,
                    verticalArrangement = Arrangement.spacedBy(20.dp),
                    horizontalAlignment = Alignment.Start

                ){


                    Column(
                        modifier = Modifier
                        ,
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                        horizontalAlignment = Alignment.Start
                    ) {

                        RemisText(
                            text = "Your Requisition Summary",
                            modifier = Modifier.fillMaxWidth(),
                            color = gray_07,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            alignment = TextAlign.Start
                        )

                        RequisitionSummaryCard()

                    }

                    RaiseCard()


                    // My Desk takes half the row width and History fills the rest. The 10dp end
                    // and start paddings add up to a 20dp gap between them.
                    Row (
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ){


                        Box(
                            modifier = Modifier
                                .fillMaxWidth(0.5f)
                                .padding(end = 10.dp),
                            contentAlignment = Alignment.TopStart
                        ){
                            MyDeskCard()
                        }


                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 10.dp),
                            contentAlignment = Alignment.TopStart
                        ){
                            HistoryCard()
                        }

                    }

                    ReconcileCard()




                }


            }



        }
    }

    // Request-money card; tapping the card or its button opens the raise-requisition screen.
    @Composable
    fun RaiseCard() {
        // The whole card and its button both start RequisitionActivity with the same start
        // destination, so either tap opens the raise form.
        Box(
            modifier = Modifier
                .clickable {
                    startActivity(
                        Intent(
                            activity,
                            RequisitionActivity::class.java
                        ).also {
                            it.putExtra("startDestination", "raise_requisition")
                        }
                    )
                }
                .fillMaxWidth()
                .gradientBackground(
                    colors = listOf(
                        Color(0x6BFFF3E6),
                        Color(0xFCF0EFF9),
                        Color(0xFCF0EFF9)
                    ),
                    angle = 150f,
                    cornerRadius = CornerRadius(20f, 20f)
                ),
            contentAlignment = TopStart
        ) {
            // The mask sits behind the text column and the illustration, aligned to the start of
            // the card.
            Box(
                Modifier.fillMaxWidth(),
                contentAlignment = CenterStart
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_wallet_mask),
                    contentDescription = null
                )
            }
            Column(
                modifier = Modifier
                    .padding(20.dp)
                    .align(CenterStart),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.Start
            ) {
                RemisText(
                    text = "Request Money",
                    modifier = Modifier.padding(top = 20.dp),
                    color = black,
                    weight = FontWeight.Bold,
                    fontSizeSp = 20.sp,
                    lineHeightSp = 24.sp,
                    textAlign = TextAlign.Start
                )
                RemisText(
                    text = "Ask for funds from your line manager, \nboss, group head",
                    modifier = Modifier.padding(vertical = 12.dp),
                    color = gray_07,
                    weight = FontWeight.SemiBold,
                    fontSizeSp = 10.sp,
                    lineHeightSp = 14.sp,
                    textAlign = TextAlign.Start
                )
                // The button background is white at zero alpha, so the gradient shows through and
                // only the thin grey border marks the button.
                Button(
                    onClick = {
                        startActivity(
                            Intent(
                                activity,
                                RequisitionActivity::class.java
                            ).also {
                                it.putExtra("startDestination", "raise_requisition")
                            }
                        )
                    },
                    border = BorderStroke(0.5.dp, gray_07),
                    modifier = Modifier
                        .height(40.dp),
                    elevation = ButtonDefaults.elevation(0.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color.White.copy(0f),
                        contentColor = gray_07
                    )
                ) {
                    Row(
                        modifier = Modifier.padding(top = 10.dp, bottom = 12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        RemisText(
                            text = "Raise Now",
                            modifier = Modifier
                                .padding(end = 17.dp),
                            color = gray_07,
                            weight = FontWeight.SemiBold,
                            fontSizeSp = 12.sp,
                            lineHeightSp = 16.sp,
                            textAlign = TextAlign.Center
                        )
                        Icon(
                            painter = painterResource(R.drawable.ic_arrow_right_alt),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                            tint = gray_07
                        )
                    }
                }
            }

            // The illustration is drawn last and aligned to the end. ContentScale.None keeps its
            // own size inside the padded box.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 40.dp, vertical = 20.dp),
                contentAlignment = CenterEnd
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_raise_req),
                    contentDescription = null,
                    contentScale = ContentScale.None
                )
            }
        }
    }

    // Tappable card that opens the requisition history for reconciliation
    // and shows its title, subtitle and icon.
    @Composable
    fun ReconcileCard() {
        Box(
            modifier = Modifier
                .clickable {
                    // RequisitionActivity gets the history destination with type reconciliation.
                    // My Desk and History open the same destination with the types desk and
                    // history.
                    val intent = Intent(activity, RequisitionActivity::class.java)
                    intent.putExtra("startDestination", "requisition_history")
                    intent.putExtra("type", "reconciliation")
                    startActivity(intent)
                }
                .fillMaxWidth()
                .background(
                    color = violet,
                    shape = RoundedCornerShape(10.dp)
                ),
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                Column(
                    modifier = Modifier
                        .padding(horizontal = 20.dp, vertical = 35.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    RemisText(
                        text = "Reconcile",
                        color = colorOnViolet,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start
                    )
                    RemisText(
                        text = "Reconcile approved and spent \n" +
                            "requisition",
                        color = colorOnViolet,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Start
                    )
                }
                // The image box fills what the text column leaves and centres vertically in the
                // row, with the image pushed to the end.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 40.dp)
                        .align(Alignment.CenterVertically),
                    contentAlignment = Alignment.CenterEnd
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_reconcile),
                        contentDescription = null
                    )
                }
            }
        }
    }

    // Loads the requisition summary once and shows the total with a ring chart,
    // followed by the count and label of each requisition status.
    @Composable
    fun RequisitionSummaryCard() {
        // Holds the whole answer for the counts below. The ring uses the derived shares and starts
        // instead.
        val reqs = remember { mutableStateOf(RequisitionSummaryResponse()) }
        // Start of each status arc, as a fraction of the full ring
        val processingStart = remember { mutableStateOf(0f) }
        val approvedStart = remember { mutableStateOf(0f) }
        val reconcileStart = remember { mutableStateOf(0f) }
        val deniedStart = remember { mutableStateOf(0f) }
        // Share of each status, as a fraction of the total
        val processingShare = remember { mutableStateOf(0f) }
        val approvedShare = remember { mutableStateOf(0f) }
        val reconcileShare = remember { mutableStateOf(0f) }
        val deniedShare = remember { mutableStateOf(0f) }
        val total = remember { mutableStateOf(0) }

        // Runs once when the card enters composition. Errors only show a snackbar, so the counts
        // and ring stay at zero.
        LaunchedEffect(true) {
            getRequisitionSummary {
                reqs.value = it
                // For example, processing 2, approved 1, awaiting reconciliation 1 and denied 0
                // give a total of 4.
                total.value = it.processing + it.approved + it.waitingreconciliation + it.denied
                // With a total of 0 the shares stay 0, so every sweep is clamped to 0 and the ring
                // draws nothing around the centre 0.
                if (total.value > 0) {
                    processingShare.value = it.processing.toFloat() / total.value
                    approvedShare.value = it.approved.toFloat() / total.value
                    reconcileShare.value = it.waitingreconciliation.toFloat() / total.value
                    deniedShare.value = it.denied.toFloat() / total.value
                }
                // Each start is the sum of the shares before it. Shares of 0.5, 0.25, 0.25 and 0
                // give starts of 0, 0.5, 0.75 and 1.0.
                processingStart.value = 0f
                approvedStart.value = processingStart.value + processingShare.value
                reconcileStart.value = approvedStart.value + approvedShare.value
                deniedStart.value = reconcileStart.value + reconcileShare.value
            }
        }

        Box(
            Modifier
                .fillMaxWidth()
                .background(white, shape = RoundedCornerShape(10.dp))
                .border(
                    BorderStroke(1.dp, Color(0x2B707070)),
                    shape = RoundedCornerShape(10.dp)
                ),
            contentAlignment = Alignment.TopStart
        ) {

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(30.dp),
                verticalArrangement = Arrangement.spacedBy(30.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Box(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                ) {
                    Canvas(
                        modifier = Modifier.size(130.dp),
                        onDraw = remember(processingShare, approvedShare, reconcileShare, deniedShare, processingStart, approvedStart, reconcileStart, deniedStart) {
                            {
                            // The Dp values here are used only through .value, as plain floats.
                            // gap and sweepTrim act as degrees, and strokeWidth acts as a width in
                            // pixels, so none of them scale with screen density.
                            val gap = 15.dp
                            val sweepTrim = 20.dp
                            val strokeWidth = 40.dp
                            // Angles start at 3 o'clock and run clockwise. For a share of 0.5 at
                            // start 0, the arc starts at 15 degrees and sweeps 160, ending at 175
                            // while the next arc starts at 195: a gap of 20 degrees. A share under
                            // 20/360 sweeps 0 and disappears.
                            drawArc(
                                color = colorOnYellow_00,
                                startAngle = processingStart.value * 360f + (if (processingShare.value == 0f) 0f else gap.value),
                                sweepAngle = (processingShare.value * 360f - sweepTrim.value).coerceAtLeast(0f),
                                useCenter = false,
                                style = Stroke(width = strokeWidth.value),
                            )

                            drawArc(
                                color = success,
                                startAngle = approvedStart.value * 360f + (if (approvedShare.value == 0f) 0f else gap.value),
                                sweepAngle = (approvedShare.value * 360f - sweepTrim.value).coerceAtLeast(0f),
                                useCenter = false,
                                style = Stroke(width = strokeWidth.value),
                            )

                            drawArc(
                                color = colorOnIndigo,
                                startAngle = reconcileStart.value * 360f + (if (reconcileShare.value == 0f) 0f else gap.value),
                                sweepAngle = (reconcileShare.value * 360f - sweepTrim.value).coerceAtLeast(0f),
                                useCenter = false,
                                style = Stroke(width = strokeWidth.value),
                            )

                            drawArc(
                                color = colorRed,
                                startAngle = deniedStart.value * 360f + (if (deniedShare.value == 0f) 0f else gap.value),
                                sweepAngle = (deniedShare.value * 360f - sweepTrim.value).coerceAtLeast(0f),
                                useCenter = false,
                                style = Stroke(width = strokeWidth.value),
                            )
                        }
                        },
                    )

                    Column(
                        modifier = Modifier.align(Alignment.Center),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // The letter spacing works out to 0.32sp.
                        RemisText(
                            total.value.toString(),
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                            color = black,
                            size = 20.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            lineHeight = 30.sp,
                            letterSpacing = (0.02f * 16).sp
                        )

                        RemisText(
                            "Requisitions",
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                            color = gray_07,
                            size = 14.sp,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Center,
                            lineHeight = 30.sp,
                            letterSpacing = (0.02f * 16).sp
                        )
                    }
                }


                // The left column takes half the width and the right one the rest. Each square's
                // colour matches the arc drawn for the same status.
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(30.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth(0.5f),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        RemisText(
                            reqs.value.processing.toString(),
                            modifier = Modifier,
                            color = black,
                            size = 20.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Start
                        )

                        Row(
                            modifier = Modifier,
                            horizontalArrangement = Arrangement.spacedBy(5.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            Box(
                                modifier = Modifier
                                    .padding(top = 3.dp)
                                    .size(11.dp)
                                    .background(colorOnYellow_00, shape = RoundedCornerShape(2.dp))
                            )
                            RemisText(
                                "Awaiting approval", modifier = Modifier, color = gray_07, size = 12.sp,
                                fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Start
                            )
                        }


                    }

                    Column(
                        modifier = Modifier
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        RemisText(
                            reqs.value.approved.toString(),
                            modifier = Modifier,
                            color = black,
                            size = 20.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Start
                        )

                        Row(
                            modifier = Modifier,
                            horizontalArrangement = Arrangement.spacedBy(5.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            Box(
                                modifier = Modifier
                                    .padding(top = 3.dp)
                                    .size(11.dp)
                                    .background(success, shape = RoundedCornerShape(2.dp))
                            )
                            RemisText(
                                "Approved", modifier = Modifier, color = gray_07, size = 12.sp,
                                fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Start

                            )
                        }


                    }


                }

                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(30.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth(0.5f),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        RemisText(
                            reqs.value.waitingreconciliation.toString(),
                            modifier = Modifier,
                            color = black,
                            size = 20.sp,
                            fontWeight = FontWeight.Bold, textAlign = TextAlign.Start
                        )

                        Row(
                            modifier = Modifier,
                            horizontalArrangement = Arrangement.spacedBy(5.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            Box(
                                modifier = Modifier
                                    .padding(top = 3.dp)
                                    .size(11.dp)
                                    .background(colorOnIndigo, shape = RoundedCornerShape(2.dp))
                            )
                            RemisText(
                                "Awaiting Reconciliation", modifier = Modifier, color = gray_07,
                                size = 12.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Start
                            )
                        }


                    }

                    Column(
                        modifier = Modifier
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        RemisText(
                            reqs.value.denied.toString(),
                            modifier = Modifier,
                            color = black,
                            size = 20.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Start
                        )

                        Row(
                            modifier = Modifier,
                            horizontalArrangement = Arrangement.spacedBy(5.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            Box(
                                modifier = Modifier
                                    .padding(top = 3.dp)
                                    .size(11.dp)
                                    .background(colorRed, shape = RoundedCornerShape(2.dp))
                            )
                            RemisText(
                                "Declined", modifier = Modifier, color = gray_07, size = 12.sp,
                                fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Start
                            )
                        }
                    }

                }

            }


        }
    }

    // Card that opens the requisition history filtered to the user's desk.
    @Composable
    fun MyDeskCard() {
        Box(
            modifier = Modifier
                .clickable {
                    // Opens the shared history destination with type desk.
                    val destination = Intent(activity, RequisitionActivity::class.java)
                    destination.putExtra("startDestination", "requisition_history")
                    destination.putExtra("type", "desk")
                    startActivity(destination)
                }
                .fillMaxWidth()
                .background(color = Indigo, shape = RoundedCornerShape(10.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            // The decorative image fills the width, aligned to the end and tinted with the same
            // on-indigo colour as the text.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center),
                contentAlignment = Alignment.CenterEnd
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_requisition_right),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(ColorOnIndigo)
                )
            }
            Column(
                modifier = Modifier.padding(horizontal = 10.dp, vertical = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Box(
                    modifier = Modifier,
                    contentAlignment = Alignment.CenterStart
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_req_desk),
                        contentDescription = null
                    )
                }

                RemisText(
                    text = "My Desk",
                    modifier = Modifier.padding(top = 20.dp),
                    color = ColorOnIndigo,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start,
                    maxLines = 2,
                )

                RemisText(
                    text = "Check your desk for \n" +
                        "requisitions that needs attention",
                    modifier = Modifier.padding(vertical = 10.dp),
                    color = ColorOnIndigo,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Start,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }

    // Clickable card that opens the requisition history screen.
    @Composable
    fun HistoryCard() {
        Box(modifier = Modifier
            .clickable {
                // Opens the same history destination with type history.
                val intent = Intent(activity, RequisitionActivity::class.java)
                intent.putExtra("startDestination", "requisition_history")
                intent.putExtra("type", "history")
                startActivity(intent)
            }
            .fillMaxWidth()
            .background(gray_01, RoundedCornerShape(10.dp)),
            contentAlignment = Alignment.TopStart)
        {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center),
                contentAlignment = Alignment.CenterEnd
            )
            {
                Image(painter = painterResource(id = R.drawable.ic_history_right), contentDescription = null)
            }

            Column(
                modifier = Modifier.padding(horizontal = 10.dp, vertical = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Box(
                    contentAlignment = Alignment.CenterStart
                ){
                    Image(painter = painterResource(id = R.drawable.ic_requisition_history), contentDescription = null)
                }
                RemisText(
                    text = "History",
                    modifier = Modifier.padding(top = 20.dp),
                    color = colorOnGray_01,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start,
                    maxLines = 2
                )

                RemisText(
                    text = "Keep track of your past requisition and reconciliation",
                    modifier = Modifier.padding(vertical = 10.dp),
                    color  = colorOnGray_01,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
        }
    }

    /**
     * Wallets dashboard: loads the wallets once and shows them inside a modal bottom sheet layout.
     */
    @OptIn(ExperimentalMaterialApi::class, ExperimentalPagerApi::class)
    @Composable
    fun WalletsDashboard() {
        // Passed as the sheet's skipHalfExpanded and also to walletsDashboardSheetContent, which
        // can change it.
        val startExpanded = remember { mutableStateOf(false) }
        coroutineScope = rememberCoroutineScope()
        bottomSheetState = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Expanded,
            skipHalfExpanded = startExpanded.value
        )
        // The stamp is only logged, but reading it makes this screen recompose on every resume.
        // The loading effect below does not rerun for it.
        val stamp by refreshStamp.observeAsState()
        val context = LocalContext.current

        Log.d("EXAMPLE", "Recomposing screen - $stamp")

        // Both progress flags start true, so the screen opens in its loading look until the
        // wallets handler clears them.
        val walletsDashboardProgress = remember {
            mutableStateOf(true)
        }

        val gettingWalletsProgress = remember {
            mutableStateOf(true)
        }

        // Becomes true for the Personal profile, ignoring case, in the effect below.
        val hideDetails = remember {
            mutableStateOf(false)
        }

        val wallets = remember { mutableStateListOf<Wallet>() }
        val selectedWallet = remember {
            mutableStateOf(Wallet())
        }

        val walletDetails = remember {
            mutableStateOf(AccountDetails())
        }

        val walletBalance = remember {
            mutableStateOf("")
        }

        val bankAccountName = remember {
            mutableStateOf("")
        }

        val merchantType = remember {
            mutableStateOf("")
        }

        val merchantName = remember {
            mutableStateOf("")
        }

        // These two names hold the stored fund details: initialSheetHeightLocal gets the account
        // number and initialSheetHeight gets the bank, as the effect below assigns them.
        val initialSheetHeight = remember {
            mutableStateOf("")
        }

        val initialSheetHeightLocal = remember {
            mutableStateOf("")
        }

        // -1 selects no sheet page until the content sets one.
        val currentSheetPage = remember {
            mutableStateOf(-1)
        }

        val userHasPIN = remember {
            mutableStateOf(false)
        }

        val selectedPageTransactions = remember {
            mutableStateListOf<WalletTransaction>()
        }

        val thisWalletTransactions = remember {
            mutableStateListOf<WalletTransaction>()
        }

        val walletDashboardPagerState = rememberPagerState()

        // Runs once per entry into composition. It hides the sheet, copies the stored fund
        // details, and loads wallets.
        LaunchedEffect(key1 = true, block = {
            bottomSheetState.hide()

            hideDetails.value = user.currentProfile.equals("Personal", true)

            user.walletFundDetails.run {
                // Seeded from the stored user so the sheet has account values before any answer
                // arrives.
                initialSheetHeightLocal.value = accountNumber
                initialSheetHeight.value = bank
            }

            gettingWalletsProgress.value = true

            loadWallets { loadedWallets ->
                WalletsLoadedHandler(
                    wallets,
                    this@NavigationActivity,
                    gettingWalletsProgress,
                    selectedWallet,
                    walletBalance,
                    bankAccountName,
                    walletsDashboardProgress,
                    hideDetails,
                    objectRef(initialSheetHeightLocal),
                    objectRef(initialSheetHeight),
                    thisWalletTransactions
                )(loadedWallets)
            }
        })

        // The sheet builder is invoked with the ColumnScope receiver, and it shares the
        // transaction, wallet and progress holders with the main content below.
        ModalBottomSheetLayout(
            sheetContent = {
                WalletsDashboardSheetContent(
                    context,
                    selectedPageTransactions,
                    this@NavigationActivity,
                    wallets,
                    objectRef(initialSheetHeightLocal),
                    objectRef(initialSheetHeight),
                    objectRef(userHasPIN),
                    currentSheetPage,
                    walletBalance,
                    walletsDashboardProgress,
                    bankAccountName,
                    thisWalletTransactions,
                    selectedWallet,
                    hideDetails
                )(this)
            },
            sheetState = bottomSheetState,
            sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
        ) {
            BoxWithConstraints {
                // The main content gets currentSheetPage and startExpanded, so it chooses the
                // sheet page and whether half expansion is skipped before the sheet opens.
                walletsDashboardSheetContent(
                    currentSheetPage,
                    startExpanded,
                    thisWalletTransactions,
                    selectedWallet,
                    gettingWalletsProgress,
                    bankAccountName,
                    walletBalance,
                    walletsDashboardProgress,
                    selectedPageTransactions
                )
            }
        }
    }

    @Composable
    fun SendMoneyCard(variant: Boolean = false, done: () -> Unit) {
        // variant swaps the colours: primary background with white icon and text, or white
        // background with primary icon and text. The whole card runs done.
        Box(
            modifier = Modifier
                .clickable { done() }
                .fillMaxWidth()
                .background(if (variant) primaryColor else white, RoundedCornerShape(5.dp)),
            contentAlignment = Alignment.Center
        ) {
            Row(
                modifier = Modifier
                    .padding(15.dp)
                    .align(Alignment.Center),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_send_money),
                    contentDescription = null,
                    modifier = Modifier
                        .height(22.dp)
                        .align(Alignment.CenterVertically),
                    colorFilter = ColorFilter.tint(color = if (variant) white else primaryColor)
                )

                RemisText(
                    text = "Send Money",
                    modifier = Modifier
                        .padding(start = 12.dp)
                        .align(Alignment.CenterVertically),
                    color = if (variant) white else primaryColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center
                )
            }
        }
    }

    @Composable
    fun MoveMoneyCard() {
        // No click handling is set here, so only a caller-side wrapper can make this card act.
        Box(
            modifier = Modifier.fillMaxWidth().background(
                color = Color(0xFFE7F5FF),
                shape = RoundedCornerShape(5.dp)
            ),
            contentAlignment = Alignment.Center
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                modifier = Modifier.padding(15.dp).align(Alignment.Center)
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_move_money),
                    contentDescription =null,
                    modifier = Modifier.height(22.dp).align(Alignment.CenterVertically)
                )
                RemisText(
                    text = "Move Money",
                    modifier = Modifier.padding(start= 12.dp).align(Alignment.CenterVertically),
                    color = colorOnIndigo,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center
                )
            }
        }
    }

    @Composable
    fun FundWalletCard(modifier :Modifier) {
        // The caller's modifier is applied first, so its padding falls outside the coloured
        // background.
        Box(
            modifier = modifier.fillMaxWidth().background(
                color = primaryColor,
                shape = RoundedCornerShape(5.dp)
            ),
            contentAlignment = Alignment.Center
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                modifier = Modifier.padding(15.dp).align(Alignment.Center)
            ) {
                Icon(
                    imageVector = Icons.Filled.Add,
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterVertically),
                    tint = white
                )
                RemisText(
                    text = "Fund Wallet",
                    modifier = Modifier.padding(start= 12.dp).align(Alignment.CenterVertically),
                    color = white,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
    /**
     * Defaults ask for page 1 with 10 entries and blank start and end dates. walletId has no
     * default and must be passed by name after the defaults.
     */
    fun loadWalletTrans(
        startDate: String="",
        endDate: String="",
        pageLimit: Int = 10,
        walletId: String,
        page: Int = 1,
        done: (List<WalletTransaction>?) -> Unit
    ) {
        // A request that does not succeed reaches the caller as null.
        networkRequest.getWalletTrans(
            startDate,
            endDate,
            pageLimit,
            walletId,
            page,
            WalletTransactionsCallback(done)
        )
    }

    fun getAccountDetails(walletId: String, closure: (AccountDetails?) -> Unit) {
        // closure gets the response's details, or null on an error.
        networkRequest.getAccountDetails(walletId, AccountDetailsCallback(closure))
    }
    fun getFundDetails(walletId: String, amount: Double, closure: (CardFundDetails?) -> Unit) {
        // FundDetailsCallback adapts the answer to the nullable CardFundDetails that closure
        // takes.
        networkRequest.getFundDetails(walletId, amount, FundDetailsCallback(closure))
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun MoreTab() {
        // Passed as the sheet's skipHalfExpanded and also into MoreTabContent, which can change
        // it.
        val showBottomContent = remember { mutableStateOf(true)};
        coroutineScope = rememberCoroutineScope();
        bottomSheetState = rememberModalBottomSheetState(
            initialValue    = ModalBottomSheetValue.Expanded,
            skipHalfExpanded= showBottomContent.value
        );

        // Checked switches use orange_04 for both track and thumb. Unchecked switches get an
        // indigo thumb, and the other colours keep SwitchDefaults values.
        val switchColors = SwitchDefaults.colors(
            checkedTrackColor   = orange_04,
            checkedThumbColor   = orange_04,
            uncheckedThumbColor = indigo
        );

        //Initialize parameters
        var profile             = remember { mutableStateOf("") };
        var personalAccount     = remember { mutableStateOf(false) };
        var coreSheetContent    = remember { mutableStateOf(-1) };
        var version             = remember { mutableStateOf("") };
        var switchProfile       = remember { mutableStateOf(false) };
        var pushNotification    = remember { mutableStateOf(true) };
        var emailNotification   = remember { mutableStateOf(true) };
        val uriHandler = LocalUriHandler.current


        // Runs once per entry into composition. It reads everything from the in-memory user, so
        // preference changes saved elsewhere show only after the tab is composed again.
        LaunchedEffect(true){
            bottomSheetState.hide();
            //Load Profile data
            profile.value       = user.currentProfile!!;
            //Load User Preference Data
            emailNotification.value = user.userPreference.emailNotification;
            // These values are whatever getUserPreferences last saved. If that answer has not
            // arrived, the user object keeps its earlier preference values.
            pushNotification.value  = user.userPreference.pushNotification;
            //Load App Data
            version.value           = packageManager.getPackageInfo(packageName, 0).versionName ?: "";
            personalAccount.value   = user.currentProfile.equals("Personal", true)
        }

        ModalBottomSheetLayout(
            sheetState      = bottomSheetState,
            sheetShape      = RoundedCornerShape(bottomStart= 0.dp, topEnd = 20.dp, bottomEnd= 0.dp, topStart= 20.dp),
            sheetContent    = {
                Column(modifier = Modifier.verticalScroll(rememberScrollState())
                    .fillMaxHeight()
                    .padding(horizontal = 20.dp)
                    .background(color = white, RoundedCornerShape(topStart= 30.dp, topEnd= 30.dp)),
                ) {
                    // Pull-bar
                    Divider(
                        modifier    = Modifier.width(70.dp).align(Alignment.CenterHorizontally).padding(vertical = 20.dp),
                        color       = Color(0xFFC5C5C5),
                        thickness   = 4.dp,
                        )

                   // Sheet content 0 lists the user's profiles
                   when {
                       // Only branch 0 has content. Any other value leaves the sheet with just the
                       // pull bar.
                       coreSheetContent.value == 0 -> {
                           // With no profile list the sheet shows nothing under the pull bar.
                           if (user.profiles != null){
                               LoadProfiles(user.profiles!!) {
                                   // The action object is built on each selection with the switch
                                   // flag, profile and personal states, and then invoked with the
                                   // chosen profile.
                                   SwitchProfileAction(this@NavigationActivity, switchProfile, profile, personalAccount)(it);
                               }
                           }

                       }
                   }

                }
            },
            content         = {MoreTabContent(personalAccount, this, coreSheetContent, showBottomContent, profile, switchProfile, switchColors, emailNotification, pushNotification, uriHandler, version)}
        )}

    @Composable
    fun StationLocator(canGoBack: Boolean = false) {
        var searchText by remember { mutableStateOf("") }
        var selectedProduct by remember { mutableStateOf("") }
        val loadingState = remember { mutableStateOf(false) }
        // The local delegate and loadingState are the same state. The handler gets loadingState so
        // it can clear the flag when stations arrive.
        var loading by loadingState
        val stations = remember { mutableStateListOf<Station>() }
        var filteredStation = remember { mutableStateListOf<Station>() }
        // The first entry is a placeholder label ahead of the four product codes.
        val products = listOf("Select Product", "PMS", "AGO", "DPK", "LPG")
        val scope = rememberCoroutineScope()
        // In station mode this is the only place the shared scope and snackbar host are set, so
        // helpers such as showUpdateReady use these.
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
            // Uses the default state and area of getNearbyStations. The handler gets both station
            // lists and the loading state.
            getNearbyStations(done = StationLocatorResultsHandler(stations, objectRef(filteredStation), loadingState))
        }
        BoxWithConstraints {
            // selectedProduct and loading are passed as plain values, so the content receives a
            // snapshot on each recomposition.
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

    fun getNearbyStations(
        state: String = "Lagos",
        area: String = "",
        done: (List<Station>) -> Unit,
    ) {
        // A null answer is turned into an empty list before done runs, so callers never receive
        // null.
        networkRequest.getStationsNearby(
            state,
            area,
            NearbyStationsCallback({ done(it.orEmpty()) }, this)
        )
    }

    // Cards tab: loads cards, card types, countries and the exchange rate, and shows the
    // step picked by sheetContent in a modal bottom sheet.
    @OptIn(ExperimentalMaterialApi::class)
    @ExperimentalPagerApi
    @Composable
    fun CardsTab(
    ) {
        val context = LocalContext.current
        val pagerState = rememberPagerState()
        val stamp = refreshStamp.observeAsState()
        val skipHalfExpanded = remember {mutableStateOf(true)}
        val loadingCards = remember {mutableStateOf(false)}
        val loadingTrans = remember {mutableStateOf(false)}
        val processing = remember{ mutableStateOf(false) }
        val loadingDetails = remember{ mutableStateOf(false) }
        val moneyIn = remember {mutableStateOf(false)}
        val cardId = remember{ mutableStateOf("") }
        val card = remember{ mutableStateOf(Card()) }
        val detailCard = remember{ mutableStateOf<Card?>(null) }
        val sheetContent = remember{ mutableStateOf(-1) }
        val fxRate = remember{ mutableStateOf(0.0) }
        val showAlert = remember{ mutableStateOf(false) }
        val success = remember{ mutableStateOf(false) }
        val title = remember{ mutableStateOf("") }
        val message = remember{mutableStateOf("")}
        val allCards = remember{mutableStateListOf<Card>()}
        val cardTypes = remember {mutableStateListOf<String>()}
        val cardRequestType = remember {mutableStateOf("")}
        val cardTransaction = remember{mutableStateListOf<CardTransaction>()}
        val extraList = remember{mutableStateListOf<Any>()}
        val cardTransactions = remember{ mutableStateListOf<CardTransaction>()}
        val myCountries = remember{ mutableStateListOf<String>()}

        // The local scope shadows the property inside this function. Both names refer to the same
        // object once the next line assigns it.
        val coroutineScope = rememberCoroutineScope()
        this.coroutineScope = coroutineScope
        bottomSheetState = rememberModalBottomSheetState(
            ModalBottomSheetValue.Expanded,
            skipHalfExpanded = skipHalfExpanded.value
        )

        val cardRequestTypes = arrayListOf("Physical Cards", "Virtual Cards")

        // Runs on first composition and again whenever refreshStamp emits a new value. Each run
        // closes the sheet and reloads cards, card types, countries and the rate.
        LaunchedEffect(stamp.value) {
            bottomSheetState.hide()
            loadingCards.value = true
            // The four requests run at the same time. Only the cards answer clears loadingCards,
            // and the other lists fill in whenever their answers come.
            getCards { cards ->
                allCards.clear()
                allCards.addAll(cards)
                loadingCards.value = false
            }
            getCardTypes { types ->
                cardTypes.clear()
                cardTypes.addAll(types)
            }
            getCountries { countries ->
                myCountries.clear()
                myCountries.addAll(countries)
            }

            // Until this answers, and whenever it answers without a rate, fxRate stays 0.0.
            getFxRate { rate -> fxRate.value = rate }
        }

        ModalBottomSheetLayout(
            sheetContent = {
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState(), reverseScrolling = true)
                        .fillMaxWidth()
                        .padding(start = 20.dp, end = 20.dp, bottom = 20.dp)
                        .background(
                            white,
                            RoundedCornerShape(topStart = 30.dp, topEnd = 30.dp)
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,

                    ) {
                    Divider(
                        modifier = Modifier
                            .width(70.dp)
                            .align(Alignment.CenterHorizontally)
                            .padding(vertical = 20.dp),
                        color = Color(0xFFC5C5C5),
                        thickness = 4.dp
                    )

                    if (sheetContent.value == 0) {
                        // Written during composition on every recomposition of this branch.
                        // Utility is not virtual, so the form shows the address fields.
                        cardRequestType.value = "Utility"
                        // After a request the cards and the pending requests are reloaded.
                        CardRequestForm(cardRequestType.value, CardRequestCallback(this@NavigationActivity, context, loadingCards, allCards, card, cardId, cardTransactions, loadingTrans))
                    }
                    else if (sheetContent.value == 1) {
                        if (cardTransaction.size > 0) {
                            val transaction = cardTransaction[0]
                            // Shows only the first entry of cardTransaction. A null card currency
                            // is shown as an empty text.
                            CardTransactionDetails(
                                context,
                                transaction,
                                card.value.currency ?: "",
                                Modifier
                                    .padding(bottom = 70.dp),
                                { coroutineScope.launch { bottomSheetState.hide() } }
                            )
                        }

                    }
                    else if (sheetContent.value == 2) {
                        // Until getFxRate returns, the form gets the 0.0 initial rate. Its
                        // callback loads or unloads the card and raises showAlert so the result
                        // message is shown.
                        CardFundForm(moneyIn.value, processing.value, fxRate.value, card.value, "", CardLoadHandler(this@NavigationActivity, processing, objectRef(showAlert), success, title, message))
                    }
                    else if (sheetContent.value == 3) {
                        if (detailCard.value != null) {
                            // Branch 3 draws nothing until detailCard has been set.
                            CardDetailsPage(detailCard.value!!)
                        }
                    }
                    else {

                    }
                }
            },
            sheetState = bottomSheetState,
            sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        ) {
            // Builds the content object with every state holder the sheet reads and invokes it at
            // once. Its writes to sheetContent and the card states decide what the sheet shows.
            CardsTabContent(
                showAlert,
                allCards,
                this@NavigationActivity,
                sheetContent,
                skipHalfExpanded,
                pagerState,
                cardTransactions,
                loadingCards,
                card,
                moneyIn,
                cardId,
                loadingDetails,
                detailCard,
                loadingTrans,
                cardTransaction,
                success,
                title,
                message
            )()
        }
    }

    /**
     * Helpers that read and write the Compose state holders used by the cards tab.
     */
    companion object {

        @JvmStatic
        private fun getIsLoading(state: MutableState<Boolean>): Boolean {
            return state.value
        }
        @JvmStatic
        fun setIsLoading(state: MutableState<Boolean>, isLoading: Boolean) {
            state.value = isLoading
        }

        @JvmStatic
        fun getOpenBlockDialog(state: MutableState<Boolean>): Boolean {
            return state.value
        }
        @JvmStatic
        fun setOpenBlockDialog(state: MutableState<Boolean>, b: Boolean) {
            state.value = b
        }

        @JvmStatic
        fun getShowProgress(state: MutableState<Boolean>): Boolean {
            return state.value
        }
        @JvmStatic
        fun setShowProgress(state: MutableState<Boolean>, showProgress: Boolean) {
            state.value = showProgress
        }

        @JvmStatic
        private fun getOpenUnblockDialog(state: MutableState<Boolean>): Boolean {
            return state.value
        }
        @JvmStatic
        fun setOpenUnblockDialog(state: MutableState<Boolean>, b: Boolean) {
            state.value = b
        }

        @JvmStatic
        fun getOpenHoldDialog(state: MutableState<Boolean>): Boolean {
            return state.value
        }
        @JvmStatic
        fun setOpenHoldDialog(state: MutableState<Boolean>, b: Boolean) {
            state.value = b
        }

        @JvmStatic
        private fun getShowTooltip(state: MutableState<Boolean>): Boolean {
            return state.value
        }
        @JvmStatic
        fun setShowTooltip(state: MutableState<Boolean>, b: Boolean) {
            state.value = b
        }

        @JvmStatic
        fun getSelectedCardId(state: MutableState<String>): String {
            return state.value
        }

        @JvmStatic
        fun getCardToBlock(state: MutableState<Card>): Card {
            return state.value
        }

        @JvmStatic
        private fun getCardToUnblock(state: MutableState<Card>): Card {
            return state.value
        }

        @JvmStatic
        private fun getItemCount(state: MutableState<Int>): Int {
            return state.value
        }
        @JvmStatic
        fun setItemCount(state: MutableState<Int>, itemCount: Int) {
            state.value = itemCount
        }

        @JvmStatic
        private fun getAmountToHold(state: MutableState<Double>): Double {
            return state.value
        }
        @JvmStatic
        fun setAmountToHold(state: MutableState<Double>, amountToHold: Double) {
            state.value = amountToHold
        }

        @JvmStatic
        fun getHoldConfirm(state: MutableState<Boolean>): Boolean {
            return state.value
        }
        @JvmStatic
        fun setHoldConfirm(state: MutableState<Boolean>, holdConfirm: Boolean) {
            state.value = holdConfirm
        }

        @JvmStatic
        fun getCurrencyCode(state: MutableState<String>): String {
            return state.value
        }

        @JvmStatic
        fun getHoldComment(state: MutableState<String>): String {
            return state.value
        }

        @JvmStatic
        private fun getTooltipTitle(state: MutableState<String>): String {
            return state.value
        }

        // Accessors of the home, wallets, cards and more tabs' state, as their pieces call them.
        @JvmStatic fun setSheetContent(state: MutableState<Int>, value: Int) { state.value = value }
        @JvmStatic fun setSkipHalfExpanded(state: MutableState<Boolean>, value: Boolean) { state.value = value }
        @JvmStatic fun getDashboardWalletId(state: MutableState<String>): String = state.value
        /**
         * Returns the same value as getDashboardWalletId.
         */
        @JvmStatic fun dashboardWalletId(state: MutableState<String>): String = state.value
        @JvmStatic fun dashboardCurrency(state: MutableState<String>): String = state.value
        @JvmStatic fun getWalletId(state: MutableState<String>): String = state.value
        @JvmStatic fun setWalletId(state: MutableState<String>, value: String) { state.value = value }
        @JvmStatic fun getCurrency(state: MutableState<String>): String = state.value
        @JvmStatic fun setCurrency(state: MutableState<String>, value: String) { state.value = value }
        /**
         * Takes a nullable-holder state but only ever stores a non-null wallet.
         */
        @JvmStatic fun setWallet(state: MutableState<Wallet?>, value: Wallet) { state.value = value }
        @JvmStatic fun setLoadingTrans(state: MutableState<Boolean>, value: Boolean) { state.value = value }
        @JvmStatic fun getPersonalProfile(state: MutableState<Boolean>): Boolean = state.value
        @JvmStatic fun getCardsTabCard(state: MutableState<Card>): Card = state.value
        @JvmStatic fun getCardsTabTitle(state: MutableState<String>): String = state.value
        @JvmStatic fun getCardsTabMessage(state: MutableState<String>): String = state.value
        @JvmStatic fun getCardsTabSuccess(state: MutableState<Boolean>): Boolean = state.value
        @JvmStatic fun setCardsTabMoneyIn(state: MutableState<Boolean>, value: Boolean) { state.value = value }
        @JvmStatic fun setCardsTabSheetContent(state: MutableState<Int>, value: Int) { state.value = value }
        @JvmStatic fun setCardsTabSkipHalfExpanded(state: MutableState<Boolean>, value: Boolean) { state.value = value }
        @JvmStatic fun getCardFundAmount(state: MutableState<String>): String = state.value
        @JvmStatic fun setCardFundAmount(state: MutableState<String>, value: String) { state.value = value }
        @JvmStatic fun getCardFundAmountDecimal(state: MutableState<Double>): Double = state.value
        @JvmStatic fun setCardFundAmountDecimal(state: MutableState<Double>, value: Double) { state.value = value }
        @JvmStatic fun setCardFundTotalAmount(state: MutableState<Double>, value: Double) { state.value = value }
        @JvmStatic fun setCardFundEnabled(state: MutableState<Boolean>, value: Boolean) { state.value = value }
        @JvmStatic fun getEmailNotificationState(state: MutableState<Boolean>): Boolean = state.value
        @JvmStatic fun setEmailNotificationState(state: MutableState<Boolean>, value: Boolean) { state.value = value }
        @JvmStatic fun getPushNotificationState(state: MutableState<Boolean>): Boolean = state.value
        @JvmStatic fun setPushNotificationState(state: MutableState<Boolean>, value: Boolean) { state.value = value }
    }

    @Composable
    fun CardFundForm(moneyIn: Boolean, 
            processing: Boolean,
            fxRate: Double,
            card: Card,
            walletCurrency: String, done: (Boolean,   
                    String, Double) -> Unit){


        // Remembered inside the form, so switching the sheet to another branch and back clears the
        // typed amount and total.
        val readyCall = remember { mutableStateOf(false) }
        val enteredAmount = remember { mutableStateOf("") }
        val totalAmount = remember { mutableStateOf(0.0) }
        val fxAmount = remember { mutableStateOf(0.0) }

        Column(
            modifier = Modifier.padding(bottom = 70.dp),
            verticalArrangement = Arrangement.spacedBy(18.dp), horizontalAlignment = Alignment.Start
        ) {
            RemisText(
                text = if (moneyIn) "Fund Card" else "Transfer Money",
                textAlign = TextAlign.Center,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                fontSize = 15.sp,
                fontWeight = FontWeight.W700,
                color = Black,
                letterSpacing = 0.45.sp,
                lineHeight = 18.sp
            )
            Column(verticalArrangement = Arrangement.spacedBy(18.dp), horizontalAlignment = Alignment.Start) {

                Column(
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    RemisText(
                        text = "How much do you want to transfer?",
                        textAlign = TextAlign.Start,
                        modifier = Modifier.fillMaxWidth(),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.W700,
                        color = colorResource(id = R.color.label_color),

                        )
                    RemisInput(
                        modifier = Modifier.fillMaxWidth(),
                        keyboardType = KeyboardType.Decimal,
                        imeAction = ImeAction.Done,
                        placeholder = "0.00",
                        value = enteredAmount.value,
                        onValueChange = remember(
                            fxRate,
                            enteredAmount,
                            fxAmount,
                            totalAmount,
                            readyCall
                        ) {
                            // Keeps the converted total and the submit state in step with the typed amount
                            { amount: String ->
                                enteredAmount.value = amount
                                // Text that does not parse counts as 0.0. For example, 12.5 at a
                                // rate of 1500 gives a total of 18750 and enables Continue, while
                                // an empty text, abc or -5 leave it disabled.
                                fxAmount.value = amount.toDoubleOrNull() ?: 0.0
                                totalAmount.value = fxAmount.value * fxRate
                                readyCall.value = fxAmount.value > 0
                            }
                        },
                        enabled = true
                    )
                    Column(
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalAlignment = Alignment.Start
                    ) {

                        Row(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            modifier = Modifier
                                .fillMaxWidth().align(Alignment.End),
                            verticalAlignment = Alignment.Top
                        ) {
                            Spacer(modifier = Modifier.weight(1f))
                            RemisText(
                                text = "Fx Rate:",
                                textAlign = TextAlign.End,
                                modifier = Modifier,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.W400,
                                color = colorResource(id = R.color.gray_07),
                                letterSpacing = 0.28.sp
                            )
                            // Built by string templates: a null card currency prints as null, and
                            // the wallet currency passed from CardsTab is empty.
                            RemisText(
                                text = "${card.currency} 1/${walletCurrency} ${
                                    Utility.numberToDecimalThousand(
                                        fxRate
                                    )
                                }",
                                textAlign = TextAlign.End,
                                modifier = Modifier,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.W700,
                                color = colorResource(id = R.color.label_color),
                                letterSpacing = 0.28.sp
                            )
                        }

                        Row(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            modifier = Modifier
                                .fillMaxWidth().align(Alignment.End),
                            verticalAlignment = Alignment.Top
                        ) {
                            Spacer(modifier = Modifier.weight(1f))
                            RemisText(
                                text = "Total Amount:",
                                textAlign = TextAlign.End,
                                modifier = Modifier,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.W400,
                                color = colorResource(id = R.color.gray_07),
                                letterSpacing = 0.28.sp
                            )
                            RemisText(
                                text = "${walletCurrency} ${
                                    Utility.numberToDecimalThousand(
                                        totalAmount.value
                                    )
                                }",
                                textAlign = TextAlign.End,
                                modifier = Modifier,
                                fontSize = 15.sp,
                                fontWeight = FontWeight.W700,
                                color = PrimaryColor,
                                letterSpacing = 0.28.sp
                            )
                        }
                    }
                }
            }

            Spacer(modifier = Modifier.height(50.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp), horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top
            ) {
                // Cancel calls the same done as Continue, with false, a blank card id and 0.0, and
                // only while no request is processing.
                Button(
                    onClick = remember(
                        processing,
                        done
                    ){
                        {
                            if (!processing) {
                                done(false, "", 0.0)
                            }
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f).align(Alignment.CenterVertically)
                        .height(46.dp),
                    border = BorderStroke(1.dp, PrimaryColor),
                    elevation = ButtonDefaults.elevation(
                        pressedElevation = 0.dp,
                        defaultElevation = 0.dp,
                        focusedElevation = 0.dp,
                        hoveredElevation = 0.dp,
                        disabledElevation = 0.dp
                    ),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = White, contentColor = PrimaryColor,
                        disabledContentColor = colorResource(id = R.color.disabled_button),
                        disabledBackgroundColor = colorResource(id = R.color.disabled_button_text)
                    ),
                    content = {
                        RemisText(text = "Cancel")
                    }
                )

                Button(
                    onClick = {
                        if (!processing) {
                            // done gets the typed amount, not the converted total shown above. The
                            // processing check repeats the button's enabled rule in case a tap
                            // lands before recomposition.
                            done(moneyIn, card.id, fxAmount.value)
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f).align(Alignment.CenterVertically)
                        .height(46.dp),
                    enabled = readyCall.value && !processing,
                    border = BorderStroke(
                        1.dp,
                        colorResource(id = if (readyCall.value && !processing)
                            R.color.primaryColor
                        else
                            R.color.disabled_button)
                    ),
                    elevation = ButtonDefaults.elevation(
                        pressedElevation = 0.dp,
                        defaultElevation = 0.dp,
                        focusedElevation = 0.dp,
                        hoveredElevation = 0.dp,
                        disabledElevation = 0.dp
                    ),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = PrimaryColor, contentColor = White,
                        disabledContentColor = colorResource(id = R.color.disabled_button_text),
                        disabledBackgroundColor = colorResource(id = R.color.disabled_button)
                    ),
                    content = {
                        RemisText(text = if (processing) "Processing..." else "Continue")
                    }
                )
            }
        }
    }

    /**
     * Activity that shows a card's details, built on AccountManager.
     */
    // Card details page; tapping the number, expiry or CVV row copies that value to the clipboard.
    @Composable
    fun CardDetailsPage(card: Card) {
        // The clipboard manager is read from the composition, so each copy row below writes to the
        // system clipboard through it.
        val clipboardManager = LocalClipboardManager.current

        Column(modifier = Modifier.padding(0.dp, 0.dp, 0.dp, 70.dp), verticalArrangement = Arrangement.spacedBy(18.dp), horizontalAlignment = Alignment.Start){

            RemisText(
                text = "Card Details",
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally),
                textAlign = TextAlign.Center,
                fontSize = 15.sp,
                lineHeight = 18.sp,
                color = black,
                fontWeight = FontWeight.Bold,
                letterSpacing = 0.45.sp
            )
            Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start){
                RemisText(
                    text = "Holder's Name",
                    modifier = Modifier
                        .align(Alignment.Start),
                    textAlign = TextAlign.Start,
                    fontSize = 14.sp,
                    lineHeight = 28.sp,
                    color = gray_07,
                    letterSpacing = 0.28.sp
                )
                RemisText(
                    text = card.nameOnCard,
                    modifier = Modifier
                        .align(Alignment.Start),
                    textAlign = TextAlign.Start,
                    fontSize = 14.sp,
                    lineHeight = 28.sp,
                    color = black,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 0.28.sp
                )
            }
            Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start){
                RemisText(
                    text = "Card Number",
                    modifier = Modifier
                        .align(Alignment.Start),
                    textAlign = TextAlign.Start,
                    fontSize = 14.sp,
                    lineHeight = 28.sp,
                    color = gray_07,
                    letterSpacing = 0.28.sp
                )

                Row(modifier = Modifier
                    .align(Alignment.Start)
                    .clickable {
                        // The raw cardNumber is copied, while the row shows it passed through
                        // chunked(4) and joined with dashes.
                        clipboardManager.setText(AnnotatedString(card.cardNumber))
                        Toast.makeText(this@NavigationActivity, "Copied", Toast.LENGTH_SHORT).show()
                    }, horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top){
                    RemisText(
                        text = card.cardNumber.chunked(4).joinToString("-"),
                        textAlign = TextAlign.Start,
                        fontSize = 14.sp,
                        lineHeight = 28.sp,
                        color = black,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier
                            .align(Alignment.CenterVertically),
                        letterSpacing = 0.28.sp
                    )
                    Image(
                        painter = painterResource(id = R.drawable.ic_copy),
                        contentDescription = "copy card number",
                        modifier = Modifier.align(Alignment.CenterVertically)
                    )
                }


            }

            Row(horizontalArrangement = Arrangement.spacedBy(50.dp), verticalAlignment = Alignment.Top){
                Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start){
                    RemisText(
                        text = "Expiry",
                        modifier = Modifier
                            .align(Alignment.Start),
                        textAlign = TextAlign.Start,
                        fontSize = 14.sp,
                        lineHeight = 28.sp,
                        color = gray_07,
                        letterSpacing = 0.28.sp
                    )
                    Row(modifier = Modifier
                        .align(Alignment.Start)
                        .clickable {
                            // Copies the same MM/yy text that is shown, or an empty text when
                            // parsing returns null.
                            clipboardManager.setText(AnnotatedString(Utility.parseDate(card.expiryDate, "MM/yy") ?: ""))
                            Toast.makeText(this@NavigationActivity, "Copied", Toast.LENGTH_SHORT).show()
                        }, horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top){
                        RemisText(
                            text = Utility.parseDate(card.expiryDate, "MM/yy") ?: "",
                            textAlign = TextAlign.Start,
                            fontSize = 14.sp,
                            lineHeight = 28.sp,
                            color = black,
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier
                                .align(Alignment.CenterVertically),
                            letterSpacing = 0.28.sp
                        )
                        Image(
                            painter = painterResource(id = R.drawable.ic_copy),
                            contentDescription = "copy expiry date",
                            modifier = Modifier.align(Alignment.CenterVertically)
                        )
                    }


                }

                Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start){
                    RemisText(
                        text = "CVV",
                        modifier = Modifier
                            .align(Alignment.Start),
                        textAlign = TextAlign.Start,
                        fontSize = 14.sp,
                        lineHeight = 28.sp,
                        color = gray_07,
                        letterSpacing = 0.28.sp
                    )

                    Row(modifier = Modifier
                        .align(Alignment.Start)
                        .clickable {
                            // A null CVV copies an empty text. The row stays clickable even though
                            // the copy icon is hidden.
                            clipboardManager.setText(AnnotatedString(card.cvv ?: ""))
                            Toast.makeText(this@NavigationActivity, "Copied", Toast.LENGTH_SHORT).show()
                        }, horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top){
                        RemisText(
                            text = card.cvv ?: "",
                            textAlign = TextAlign.Start,
                            fontSize = 14.sp,
                            lineHeight = 28.sp,
                            color = black,
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier
                                .align(Alignment.CenterVertically),
                            letterSpacing = 0.28.sp
                        )
                        card.cvv?.let {
                            Image(
                                painter = painterResource(id = R.drawable.ic_copy),
                                contentDescription = "copy cvv",
                                modifier = Modifier.align(Alignment.CenterVertically)
                            )
                        }
                    }
                }
            }

            // The address block appears only with a billing address. Each field below reads it
            // with !! after this check.
            if (card.billingAddress != null) {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start){
                    RemisText(
                        text = "Billing Address",
                        modifier = Modifier
                            .align(Alignment.Start),
                        textAlign = TextAlign.Start,
                        fontSize = 14.sp,
                        lineHeight = 28.sp,
                        color = gray_07,
                        letterSpacing = 0.28.sp
                    )
                    RemisText(
                        text = card.billingAddress!!.billing_address1,
                        modifier = Modifier
                            .align(Alignment.Start),
                        textAlign = TextAlign.Start,
                        fontSize = 14.sp,
                        lineHeight = 28.sp,
                        color = black,
                        fontWeight = FontWeight.Bold,
                        letterSpacing = 0.28.sp
                    )
                }
                Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start){
                    RemisText(
                        text = "Zip Code",
                        modifier = Modifier
                            .align(Alignment.Start),
                        textAlign = TextAlign.Start,
                        fontSize = 14.sp,
                        lineHeight = 28.sp,
                        color = gray_07,
                        letterSpacing = 0.28.sp
                    )
                    RemisText(
                        text = card.billingAddress!!.billing_zip_code,
                        modifier = Modifier
                            .align(Alignment.Start),
                        textAlign = TextAlign.Start,
                        fontSize = 14.sp,
                        lineHeight = 28.sp,
                        color = black,
                        fontWeight = FontWeight.Bold,
                        letterSpacing = 0.28.sp
                    )
                }
                Row(horizontalArrangement = Arrangement.spacedBy(50.dp), verticalAlignment = Alignment.Top){
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start){
                        RemisText(
                            text = "City",
                            modifier = Modifier
                                .align(Alignment.Start),
                            textAlign = TextAlign.Start,
                            fontSize = 14.sp,
                            lineHeight = 28.sp,
                            color = gray_07,
                            letterSpacing = 0.28.sp
                        )
                        RemisText(
                            text = card.billingAddress!!.billing_city,
                            modifier = Modifier
                                .align(Alignment.Start),
                            textAlign = TextAlign.Start,
                            fontSize = 14.sp,
                            lineHeight = 28.sp,
                            color = black,
                            fontWeight = FontWeight.Bold,
                            letterSpacing = 0.28.sp
                        )
                    }
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start){
                        RemisText(
                            text = "Country",
                            modifier = Modifier
                                .align(Alignment.Start),
                            textAlign = TextAlign.Start,
                            fontSize = 14.sp,
                            lineHeight = 28.sp,
                            color = gray_07,
                            letterSpacing = 0.28.sp
                        )
                        RemisText(
                            text = card.billingAddress!!.billing_country,
                            modifier = Modifier
                                .align(Alignment.Start),
                            textAlign = TextAlign.Start,
                            fontSize = 14.sp,
                            lineHeight = 28.sp,
                            color = black,
                            fontWeight = FontWeight.Bold,
                            letterSpacing = 0.28.sp
                        )
                    }
                }

            }
        }
    }

    /** Summary card for one card request: type, order status and date. */
    @Composable
    fun CardRequestCard(card: MyCardRequest) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = {})
                .background(gray_01, RoundedCornerShape(10.dp))
        ) {
            Column(
                modifier = Modifier.padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                RemisText(
                    text = "${card.cardType} Card",
                    modifier = Modifier.fillMaxWidth(),
                    color = black,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start,
                )
                RemisText(
                    text = card.orderStatus,
                    modifier = Modifier,
                    color = gray_07,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Start,
                )
                // A null date is passed to csDateToJString as an empty text.
                RemisText(
                    text = Utility.csDateToJString(card.date.orEmpty()),
                    modifier = Modifier,
                    color = gray_07,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start,
                )
            }
        }
    }

    // Card request form: delivery address, city and state inputs (skipped for virtual cards)
    // and the button that sends the request.
    @Composable
    fun CardRequestForm(passedType: String, done: (Boolean) -> Unit) {
        // canRequest alone decides whether the submit button is enabled and how its border is
        // coloured. It starts false, so the button stays disabled until a change handler or the
        // states loader sets it.
        val canRequest = remember { mutableStateOf(false) }
        val isLoading = remember { mutableStateOf(false) }

        val street = remember { mutableStateOf("") }
        val city = remember { mutableStateOf("") }
        val state = remember { mutableStateOf("") }
        val quantity = remember { mutableStateOf("1") }
        // The !! throws if the user has no current profile when the form first composes.
        val currentProfile = remember { mutableStateOf(user.currentProfile!!) }

        val statesArray = remember { mutableStateListOf<String>() }

        // The list is not cleared first, so a run for a new passedType adds its states after those
        // an earlier run put there.
        LaunchedEffect(key1 = passedType) {
            LoadRequestCardStates(canRequest) {
                it.forEach {
                    statesArray.add(it)
                }
            }
        }

        Column(
            modifier = Modifier.padding(bottom = 70.dp),
            verticalArrangement = Arrangement.spacedBy(18.dp),
            horizontalAlignment = Alignment.Start
        ) {
            RemisText(
                text = "Request Card",
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = black,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                alignTextBy = TextAlign.Center,
                verticalLineHeight = 18.sp,
                letterSpacing = 0.45.sp
            )
            Column(
                verticalArrangement = Arrangement.spacedBy(18.dp)
            ) {
                // Comparing without case, virtual hides all three address inputs. Any other type
                // shows them.
                if (!passedType.equals("virtual", true)) {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        RemisText(
                            text = "Street Address",
                            modifier = Modifier.fillMaxWidth(),
                            color = colorResource(id = R.color.label_color),
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Bold,
                            alignTextBy = TextAlign.Start
                        )
                        // Every change handler gets the new text first and then the edited field's
                        // own state, followed by the other fields and canRequest. The address,
                        // city and state handlers each put their own state second.
                        RemisInput(
                            modifier = Modifier.fillMaxWidth(),
                            value = street.value,
                            placeholder = "Input delivery address",
                            onChange = {
                                cardRequestAddressChanged(
                                    it,
                                    street,
                                    city,
                                    state,
                                    quantity,
                                    canRequest
                                )
                            },
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Next,
                            singleLine = true
                        )
                    }
                    Column(
                        verticalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        RemisText(
                            text = "City",
                            modifier = Modifier.fillMaxWidth(),
                            color = colorResource(id = R.color.label_color),
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Bold,
                            alignTextBy = TextAlign.Start
                        )
                        RemisInput(
                            modifier = Modifier.fillMaxWidth(),
                            value = city.value,
                            placeholder = "Input delivery address city",
                            onChange = {
                                cardRequestCityChanged(
                                    it,
                                    city,
                                    street,
                                    state,
                                    quantity,
                                    canRequest
                                )
                            },
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Next,
                            singleLine = true
                        )
                    }
                    Column(
                        modifier = Modifier.fillMaxWidth(1f),
                        verticalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        RemisText(
                            text = "State",
                            modifier = Modifier.fillMaxWidth(),
                            color = colorResource(id = R.color.label_color),
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Bold,
                            alignTextBy = TextAlign.Start
                        )
                        RemisDropdown(
                            items = statesArray,
                            placeholder = "Select State",
                            enabled = true,
                            onItemSelected = {
                                cardRequestStateChanged(
                                    it,
                                    state,
                                    street,
                                    city,
                                    quantity,
                                    canRequest
                                )
                            }
                        )
                    }
                }
            }
            // Clearing canRequest before the call disables the button at once, so a second tap
            // cannot send a duplicate request while the first is pending. Integer.parseInt throws
            // NumberFormatException unless quantity holds a plain integer; it starts as "1" and no
            // input on this form edits it.
            Button(
                onClick = {
                    isLoading.value = true
                    canRequest.value = false
                    requestCard(state.value, street.value, city.value, Integer.parseInt(quantity.value), requestCardResult(done, isLoading, canRequest))
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 40.dp)
                    .height(48.dp),
                enabled = canRequest.value,
                elevation = ButtonDefaults.elevation(
                    defaultElevation = 0.dp,
                    pressedElevation = 0.dp,
                    disabledElevation = 0.dp,
                    hoveredElevation = 0.dp,
                    focusedElevation = 0.dp
                ),
                border = BorderStroke(
                    width = 2.dp,
                    color =
                    colorResource(
                        id = if (canRequest.value)
                            R.color.primaryColor
                        else R.color.disabled_button
                    )
                ),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = primaryColor,
                    contentColor = white,
                    disabledBackgroundColor = colorResource(R.color.disabled_button),
                    disabledContentColor = colorResource(R.color.disabled_button_text)
                ),
            ) {
                // The label comes from isLoading, which requestCardResult receives along with done
                // and canRequest.
                cardRequestButtonLabel(isLoading)
            }
        }
    }

    @Composable
    fun PhysicalCard(card: Card, modifier: Modifier = Modifier) {
        // A null card type counts as empty and takes the non-virtual layout.
        val type = card.cardType ?: ""
        Box(modifier = modifier.fillMaxWidth().height(200.dp)) {
            Image(
                painter = painterResource(R.drawable.utility_card_base),
                contentDescription = null,
                modifier = Modifier.fillMaxSize().align(Alignment.Center),
                alignment = Alignment.CenterEnd,
                contentScale = ContentScale.FillWidth,
            )

            // A null isRequest counts as a real card. Only true shows the masked request layout.
            if (card.isRequest != true) {
                when (type.lowercase()) {
                    "virtual" -> {
                        Row(
                            modifier = Modifier.align(Alignment.BottomStart)
                                .padding(horizontal = 20.dp, vertical = 15.dp),
                            horizontalArrangement = Arrangement.spacedBy(5.dp),
                            verticalAlignment = Alignment.Top,
                        ) {
                            RemisText(
                                text = card.currency?.uppercase(Locale.getDefault()) ?: "",
                                modifier = Modifier.padding(
                                    top = 7.dp,
                                ),
                                color = white,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.SemiBold,
                                textAlign = TextAlign.Left
                            )

                            // The formatted amount is split at the dot into a large whole part and
                            // a small decimal part. A text with no dot makes amounts[1] throw.
                            val amounts =
                                Utility.numberToDecimalThousand(card.amount).split(".")
                            RemisText(
                                text = amounts[0],
                                color = white,
                                fontSize = 26.sp,
                                fontWeight = FontWeight.ExtraBold,
                                textAlign = TextAlign.Left
                            )

                            RemisText(
                                text = ".${amounts[1]}",
                                modifier = Modifier.padding(
                                    top = 7.dp,
                                ),
                                color = white,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.SemiBold,
                                textAlign = TextAlign.Left
                            )
                        }
                    }
                    else -> {
                        Column(
                            modifier = Modifier.align(Alignment.BottomStart)
                                .padding(horizontal = 10.dp, vertical = 15.dp),
                            verticalArrangement = Arrangement.spacedBy(20.dp),
                            horizontalAlignment = Alignment.Start,
                        ) {
                            // The number is upper-cased, passed through chunked(4) and joined with
                            // dashes. The letter spacing works out to 0.42sp, and 24.sp/100 below
                            // to 0.24sp.
                            RemisText(
                                text = card.cardNumber.uppercase().chunked(4)
                                    .joinToString(separator = "-"),
                                modifier = Modifier.align(Alignment.Start),
                                color = white,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Start,
                                lineHeight = 16.sp,
                                letterSpacing = 42.sp / 100
                            )

                            Row(
                                modifier = Modifier.align(Alignment.Start),
                                horizontalArrangement = Arrangement.spacedBy(5.dp),
                                verticalAlignment = Alignment.Top,
                            ) {
                                Row(
                                    modifier = Modifier.align(Alignment.Bottom),
                                    horizontalArrangement = Arrangement.spacedBy(5.dp),
                                    verticalAlignment = Alignment.Top,
                                ) {
                                    RemisText(
                                        text = card.currency?.uppercase(Locale.getDefault()) ?: "",
                                        modifier = Modifier.padding(
                                            top = 7.dp,
                                        ),
                                        color = white,
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight.SemiBold,
                                        textAlign = TextAlign.Left
                                    )

                                    val amounts =
                                        Utility.numberToDecimalThousand(card.amount)
                                            .split(".")
                                    RemisText(
                                        text = amounts[0],
                                        color = white,
                                        fontSize = 20.sp,
                                        fontWeight = FontWeight.ExtraBold,
                                        textAlign = TextAlign.Left
                                    )

                                    RemisText(
                                        text = ".${amounts[1]}",
                                        modifier = Modifier.padding(
                                            top = 7.dp,
                                        ),
                                        color = white,
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight.SemiBold,
                                        textAlign = TextAlign.Left
                                    )
                                }

                                Spacer(modifier = Modifier)

                                // If parseDate returns null, the string template prints Exp: null.
                                RemisText(
                                    text = "Exp: ${
                                        Utility.parseDate(
                                            card.expiryDate,
                                            "MM/yy"
                                        )
                                    }",
                                    modifier = Modifier.weight(1f)
                                        .align(Alignment.CenterVertically)
                                        .padding(end = 20.dp),
                                    color = white,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Bold,
                                    textAlign = TextAlign.End,
                                    lineHeight = 10.sp,
                                    letterSpacing = 24.sp / 100
                                )
                            }
                        }
                    }
                }
            } else {
                Column(
                    modifier = Modifier.align(Alignment.BottomStart)
                        .padding(horizontal = 10.dp, vertical = 15.dp),
                    verticalArrangement = Arrangement.spacedBy(20.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // A fixed placeholder passed through the same upper-case, chunking and joining
                    // steps as a real number, so the masked card keeps the same shape.
                    RemisText(
                        text = "xxxxxxxxxxxxxxxx".uppercase().chunked(4)
                            .joinToString(separator = "-"),
                        modifier = Modifier.align(Alignment.Start),
                        color = white,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start,
                        lineHeight = 16.sp,
                        letterSpacing = 42.sp / 100
                    )

                    Row(
                        modifier = Modifier.align(Alignment.Start),
                        horizontalArrangement = Arrangement.spacedBy(5.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // A null order status prints as an empty text after the label.
                        RemisText(
                            text = "Status: ${card.orderStatus ?: ""}",
                            modifier = Modifier.weight(1f)
                                .align(Alignment.CenterVertically),
                            color = white,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Start,
                            lineHeight = 10.sp,
                            letterSpacing = 24.sp / 100
                        )

                        RemisText(
                            text = "Exp: XX/XX",
                            modifier = Modifier.weight(1f)
                                .align(Alignment.CenterVertically),
                            color = white,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Start,
                            lineHeight = 10.sp,
                            letterSpacing = 24.sp / 100
                        )
                    }
                }
            }
        }
    }

    // Empty state shown when the user has no card, with a button that calls done.
    @Composable
    fun BlankItem(done: () -> Unit) {
        // The whole Request button runs done. The empty state takes all the space its parent
        // allows.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(vertical = 40.dp)
                .background(
                    color = white,
                    shape = RoundedCornerShape(10.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_nav_cards),
                    contentDescription = null,
                    modifier = Modifier
                        .height(50.dp)
                        .align(Alignment.CenterHorizontally),
                    contentScale = ContentScale.FillHeight
                )

                RemisText(
                    modifier = Modifier.fillMaxWidth(),
                    text = "You don't have a card",
                    color = black,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )

                RemisText(
                    modifier = Modifier.fillMaxWidth(),
                    text = "kindly request for a card from your group head to get started",
                    color = colorOnGray_01,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center
                )

                Button(
                    onClick = { done() },
                    modifier = Modifier
                        .padding(top = 40.dp)
                        .align(Alignment.CenterHorizontally).height(36.dp),
                    elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
                    border = BorderStroke(2.dp, colorResource(id = R.color.primaryColor)),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = primaryColor,
                        contentColor = white
                    ),
                ) {
                    RemisText(
                        modifier = Modifier.fillMaxWidth(),
                        text = "Request",
                        color = white,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun ManageCard(card: Card) {
        // These are delegated states passed into the sheet and content as plain values. Both
        // receive snapshots and recompose when ManageCard changes a value.
        var index by remember {
            mutableStateOf(-1)
        }
        var amount by remember {
            mutableStateOf("")
        }
        var cardId by remember {
            mutableStateOf("")
        }
        var remarks by remember {
            mutableStateOf("")
        }
        var isLoading by remember {
            mutableStateOf(false)
        }
        var isPINVisible by remember {
            mutableStateOf(false)
        }
        var isCardBlocked by remember {
            mutableStateOf(false)
        }
        var isCardDeleted by remember {
            mutableStateOf(false)
        }
        var title by remember {
            mutableStateOf("")
        }
        var skipHalfExpanded by remember { mutableStateOf(true) }

        //Get coroutine scope
        coroutineScope = rememberCoroutineScope()
        // Published on the shared fields, so closeBottomSheet and the sheet helpers act on this
        // sheet while ManageCard is the last one composed.
        bottomSheetState =
            rememberModalBottomSheetState(
                initialValue = ModalBottomSheetValue.Expanded,
                skipHalfExpanded = skipHalfExpanded
            )

        // Hides the sheet created Expanded, once per entry into composition.
        LaunchedEffect(key1 = true) {
           bottomSheetState.hide()
        }

        ModalBottomSheetLayout(
            sheetContent = {
                ManageCardSheet(
                    card,
                    index,
                    amount,
                    cardId,
                    remarks,
                    isLoading,
                    isBlocked = isCardBlocked,
                    isDeleted = isCardDeleted,
                    isDialogOpen = isPINVisible,
                    title
                )
            },
            sheetState = bottomSheetState,
            sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
        ) {
            BoxWithConstraints {
                // The content gets index and skipHalfExpanded as values, together with the
                // activity and the card.
                ManageCardContent(
                    this@NavigationActivity,
                    card,
                    index,
                    skipHalfExpanded
                )
            }
        }

    }

    fun getCards(
        done: (List<Card>) -> Unit
    ) {
        // A null list from the callback reaches done as an empty list.
        networkRequest.getCards(
            CardsCallback({ done(it.orEmpty()) }, this)
        )
    }

    fun loadCard(
        cardId: String,
        amount: Double,
        done: (Boolean, String, String) -> Unit
    ) {
        // LoadCardCallback delivers a success flag and two texts to done. unloadCard below has the
        // same shape with its own callback.
        networkRequest.loadCard(
            cardId,
            amount,
            LoadCardCallback(done)
        )
    }

    fun unloadCard(
        cardId: String,
        amount: Double,
        done: (Boolean, String, String) -> Unit
    ) {
        networkRequest.unloadCard(
            cardId,
            amount,
            UnloadCardCallback(done)
        )
    }

    fun getFxRate(
        done: (Double) -> Unit
    ) {
        // A missing rate reaches done as 0.0, the same value CardsTab starts with.
        networkRequest.getFxRate(
            FxRateCallback({ done(it ?: 0.0) }, this)
        )
    }

    fun getCardDetails(
        cardId: String,
        done: (CardDetailsResponse?) -> Unit
    ) {
        // done may receive null. CardDetailsCallback gets the activity along with done.
        networkRequest.getCardDetails(
            cardId,
            CardDetailsCallback(done, this)
        )
    }

    fun getCardTransactions(
        startDate: String = "",
        endDate: String = "",
        pageLimit: Int = 10,
        cardId: String,
        done: (CardTransResponse?) -> Unit
    ) {
        // The page is fixed at 1, so only the first pageLimit transactions are ever requested
        // through this method.
        networkRequest.getCardTransactions(
            startDate,
            endDate,
            pageLimit,
            cardId,
            1,
            CardTransactionsCallback(done, this)
        )
    }

    fun getCardTypes(
        done: (List<String>) -> Unit
    ) {
        // As with the countries and card requests below, a null list becomes empty before done.
        networkRequest.getCardTypes(
            CardTypesCallback({ done(it.orEmpty()) }, this)
        )
    }

    fun myCardRequests(
        done: (List<MyCardRequest>) -> Unit
    ) {
        networkRequest.myCardRequests(
            MyCardRequestsCallback({ done(it.orEmpty()) }, this)
        )
    }

    fun getCountries(
        done: (List<String>) -> Unit
    ) {
        networkRequest.getCountries(
            CountriesCallback({ done(it.orEmpty()) }, this)
        )
    }

    fun getStates(
        country: String,
        done: (List<String>) -> Unit
    ) {
        // Unlike the list requests above, done goes straight to StatesCallback with no empty-list
        // step here.
        networkRequest.getCountryStates(
            country,
            StatesCallback(done, this)
        )
    }

    fun getCompanyDetails() {
        networkRequest.getCompanyDetails(object : Callbacks.OnRequestComplete<CompanyResponse> {
            override fun onSuccess(response: CompanyResponse?, tag: String) {
                // The !! throws on a null body. The company is saved only for a Successful status,
                // ignoring case; errors and other statuses leave the stored company as it was.
                if (response!!.status.equals("Successful", true)) {
                    Company.updateCompany(dataManager, response.data.company)
                }
            }

            override fun onError(message: String, tag: String) {
            }

        })

    }

    /**
     * Kept on the activity so onDestroy can unregister the listener that checkUpdate registered.
     */
    private var listener: InstallStateUpdatedListener? = null

    fun isPinSetup() {
        // The !! throws if the user has no username. A Successful status sets the flag true and an
        // error sets it false; any other status leaves it unchanged.
        networkRequest.isPinSetUp(
            user.username!!,
            object : Callbacks.OnRequestComplete<MessageResponse> {
                override fun onSuccess(response: MessageResponse?, message: String) {
                    response!!.let {
                        if (it.status.equals("Successful", true)) {
                            user.isPinSetup = true
                            // Saves the whole in-memory user, so fields that other answers saved
                            // on a different copy can be overwritten.
                            User.updateUser(dataManager, user)
                        }
                    }
                }

                override fun onError(error: String, message: String) {
                    user.isPinSetup = false
                    User.updateUser(dataManager, user)
                }

            })
    }

    //region user preferences

    fun getUserPreferences() {
        networkRequest.getUserPreference(
            object :
                Callbacks.OnRequestComplete<UserPreference> {
                override fun onSuccess(
                    response: UserPreference?,
                    message: String
                ) {
                    // A null body is ignored. Otherwise the stored user is reloaded, so only the
                    // preferences change on it, and the copy becomes this.user.
                    if (response == null) {
                        return
                    }
                    user = User.getUser(dataManager)!!
                    user.userPreference = response
                    User.updateUser(dataManager, user)
                }

                override fun onError(error: String, message: String) {

                }

            })

    }

    fun setEmailNotification(enable: Boolean, done: (Boolean) -> Unit) {
        // EmailNotificationCallback reduces the answer to a success flag. setPushNotification
        // below works the same way.
        networkRequest.enableEmailNotification(
            enable, EmailNotificationCallback(done)
        )
    }

    fun setPushNotification(enable: Boolean, done: (Boolean) -> Unit) {
        networkRequest.enablePushNotification(
            enable, PushNotificationCallback(done)
        )
    }

    //endregion

    //region request card

    fun requestCard(
        state: String,
        address: String,
        city: String,
        quantity: Int,
        done: (Boolean) -> Unit
    ) {
        // CardRequest takes its values in the order state, address, city, quantity.
        val request = CardRequest(state, address, city, quantity)
        networkRequest.requestNewCard(
            request, RequestCardCallback(done, this)
        )
    }

    fun requestStaffCard(
        cardType: String,
        comment: String,
        done: (Boolean) -> Unit
    ) {
        val request = CardStaffRequest(cardType, comment)

        networkRequest.requestStaffCard(request, object : Callbacks.OnRequestComplete<MessageResponse> {
            override fun onSuccess(response: MessageResponse?, message: String) {
                // The snackbar text depends on the status, lowercased. done is true only for
                // successful; a null body gives the failure text and false.
                response?.let {
                    coroutineScope.launch {
                        with(snackbarHostState) {
                            when (it.status.lowercase()) {
                                "successful" -> {
                                    showSnackbar("Request accepted!")
                                }
                                else -> {
                                    showSnackbar("Failed to submit request!")
                                }
                            }
                        }
                    }
                    done(
                        it.status.equals(
                            "successful",
                            true
                        )
                    )
                } ?: let {
                    coroutineScope.launch {
                        snackbarHostState.showSnackbar("Failed to submit request!")
                    }
                    done(false)
                }

            }

            // done(false) runs before the snackbar is launched, which shows the error text.
            override fun onError(error: String, message: String) {
                done(false)
                coroutineScope.launch {
                    snackbarHostState.showSnackbar(error)
                }
            }

        })
    }

    fun changeProfile(
        profile: String,
        closure: (TokenResponse?) -> Unit
    ) {
        // ChangeProfileCallback gets the closure and the activity. closure may receive null.
        networkRequest.changeProfile(
            profile, ChangeProfileCallback(closure, this)
        )
    }
    //endregion

    fun sendRegistrationToServer(token: String) {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // For example, release 14 gives Android 14, and manufacturer M with model X gives the name
        // M-X.
        val osVersion = String.format("Android %s", Build.VERSION.RELEASE)
        val deviceName = String.format("%s-%s", manufacturer, model)

        val registerDevice = RegisterDevice(token, osVersion, deviceName)
        // SendRegistrationCallback gets no caller callback, so the result of the registration is
        // not reported back here.
        networkRequest.registerDevice(registerDevice, SendRegistrationCallback())
    }

    fun getDailyCode(done: (String?) -> Unit) {
        networkRequest.getDailyCode(DailyCodeCallback(done))
    }

    fun changePin(cardId: String, request: ChangePinRequest, done: (Boolean) -> Unit) {
        networkRequest.changePin(
            cardId, request,
            ChangePinCallback(done, this)
        )
    }

    fun activateCard(cardNumber: String, request: ChangePinRequest, done: (Boolean) -> Unit) {
        // Unlike changePin, which takes a card id, activation is keyed by card number. Both send a
        // ChangePinRequest.
        networkRequest.activateCard(
            cardNumber, request,
            ActivateCardCallback(done, this)
        )
    }

    fun setVirtualCardPin(
        cardId: String,
        pin: String,
        done: (Boolean) -> Unit
    ) {
        // SetVirtualCardPinCallback gets done and the activity, and reports a success flag.
        networkRequest.setVirtualCardPin(
            cardId,
            pin,
            SetVirtualCardPinCallback(done, this)
        )
    }

    fun blockCard(
        request: CardBlockRequest,
        done: (Boolean) -> Unit
    ) {
        networkRequest.blockCard(
            request, BlockCardCallback(done, this)
        )
    }

    /**
     * context must already be set, which onCreate does before calling this. An update is requested
     * only when one is available and the immediate type is allowed.
     */
    fun checkUpdate() {
        // Creates instance of the manager.
        appUpdateManager = AppUpdateManagerFactory.create(context)

        // Returns a task that you use to check for an update.
        val appUpdateInfoTask = appUpdateManager?.appUpdateInfo

        // Checks that the platform will allow the specified type of update.
        appUpdateInfoTask?.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(IMMEDIATE)
            ) {
                // Request the update.
                appUpdateManager?.startUpdateFlowForResult(
                    appUpdateInfo,
                    IMMEDIATE,
                    activity,
                    MY_REQUEST_CODE
                )
            }
        }


        // Create a listener to track request state updates.
        val listener = InstallStateUpdatedListener { state ->
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                // After the update is downloaded, show a snackbar
                // and request user confirmation to restart the app.
                showUpdateReady()
            }
        }
        // The local listener shadows this field. Storing it here lets onDestroy unregister the
        // same instance.
        this.listener = listener

        // Before starting an update, register a listener for updates.
        appUpdateManager?.registerListener(listener)
    }

    fun showUpdateReady() {
        // Uses the shared scope and snackbar host last assigned. The coroutine ends early if the
        // composable that owned that scope leaves composition.
        coroutineScope.launch {
            val result = snackbarHostState
                .showSnackbar(
                    "An update has just been downloaded.",
                    actionLabel = "RESTART",
                    duration = SnackbarDuration.Indefinite
                )
            // RESTART completes the update. A dismissal is only logged, and the snackbar appears
            // again on the next resume while the download stays complete.
            when (result) {
                SnackbarResult.ActionPerformed -> {
                    appUpdateManager?.completeUpdate()
                }
                SnackbarResult.Dismissed -> {
                    Log.i("TAG", "checkUpdate: ")
                }
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters only when checkUpdate got far enough to create both the manager and the
        // listener.
        if (appUpdateManager != null && listener != null) {
            appUpdateManager?.unregisterListener(listener!!)
        }

    }
}
