/*
 * Lists fuel vouchers, opens one voucher's details, and generates a batch of new ones, with the
 * details and the form shown in a modal bottom sheet over the list. onCreate injects the network
 * and data layers, loads the stored user, and sets up a one-route NavHost plus a snackbar host.
 * The coroutine scope and snackbar state created in setContent are used later by the network
 * callbacks. Data flows from networkRequest through the callback wrappers into vouchers and
 * refreshing, which the dashboard reads. refreshVoucherDashboard reloads the list on first show,
 * on pull-to-refresh, and after each successful generation.
 */
package africa.remis.app.ui.activities

import africa.remis.app.R
import africa.remis.app.Utility
import africa.remis.app.components.RemisApplication
import africa.remis.app.network.models.request.VoucherRequest
import africa.remis.app.network.models.request.VoucherRequestItem
import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.MessageResponse
import africa.remis.app.network.models.response.Voucher
import africa.remis.app.network.models.response.VoucherRate
import africa.remis.app.store.models.Company
import africa.remis.app.store.models.User
import africa.remis.app.ui.theme.gray_07
import africa.remis.app.ui.theme.gray_09
import africa.remis.app.ui.theme.primaryColor
import africa.remis.app.ui.theme.white
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * Fuel vouchers: the list with each voucher's details, and generating new ones, at the route
 * "voucher_dashboard".
 */
@OptIn(ExperimentalMaterialApi::class)
class VoucherActivity : AccountManager() {

    /**
     * A snapshot list, so clearing or adding items here recomposes the LazyColumn that reads it;
     * only refreshVoucherDashboard fills it.
     */
    val vouchers = mutableStateListOf<Voucher>()
    /**
     * Drives both the pull-refresh state and its indicator; it is true from the start of a reload
     * until the list reply arrives.
     */
    val refreshing = mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = this
        // A caller may choose the first route through the intent extra; without one, the dashboard
        // opens.
        startDestination = intent.getStringExtra("startDestination") ?: "voucher_dashboard"
        (application as RemisApplication).netComponent.apply {
            inject(this@VoucherActivity)
            injectDataManager(dataManager)
            injectRequest(networkRequest)
        }
        // If no user is stored, user is not assigned here, and GenerateVouchers later reads
        // user.defaultWallet from it.
        User.getUser(dataManager)?.let { user = it }
        setContent {
            // These are assigned inside setContent because remember, rememberCoroutineScope and
            // rememberNavController only work in composition; remembering keeps the same objects
            // across recompositions.
            snackbarHostState = remember { SnackbarHostState() }
            coroutineScope = rememberCoroutineScope()
            navController = rememberNavController()
            NavHost(navController = navController, startDestination = startDestination) {
                composable("voucher_dashboard") { VoucherDashboard() }
            }
            // The box is drawn after the NavHost, so snackbars sit on top of the page at its
            // bottom edge.
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
                SnackbarHost(hostState = snackbarHostState)
            }
        }
    }

    fun getVouchers(done: (List<Voucher?>?) -> Unit) = networkRequest.getVouchers(VouchersCallback(done, this))

    fun getVoucherByPin(pin: String, done: (Voucher?) -> Unit) = networkRequest.getVoucherByPin(pin, VoucherByPinCallback(done, this))

    /**
     * The rate is always requested for the "Voucher" product with the amount per voucher.
     */
    fun getVoucherRate(amount: Double, done: (VoucherRate?) -> Unit) =
        networkRequest.getVoucherRate("Voucher", amount, VoucherRateCallback(done, this))

    /**
     * The request carries the stored company's id, or an empty string when no company is stored.
     */
    fun createVoucher(request: VoucherRequest, done: (Boolean) -> Unit) {
        networkRequest.createVoucher(Company.getCompany(dataManager)?.id ?: "", request, object : Callbacks.OnRequestComplete<MessageResponse> {
            override fun onSuccess(response: MessageResponse?, details: String) {
                // done runs before the message's coroutine is launched, so the caller can clear
                // its loading state at once.
                done(true)
                coroutineScope.launch { showVoucherCreated(this@VoucherActivity) }
            }

            override fun onError(message: String, detail: String) {
                // A failure also calls done, with false, so the Generate button unlocks again
                // before the error is shown.
                done(false)
                coroutineScope.launch { showVoucherCreateError(this@VoucherActivity, message) }
            }
        })
    }

    @Composable
    fun VoucherDashboard() {
        // Picks the sheet body: 1 shows the selected voucher's details, and any other value shows
        // the generate form.
        val sheetContent = remember { mutableStateOf(0) }
        val skipHalfExpanded = remember { mutableStateOf(true) }
        // A changed skip flag would recreate the sheet state hidden, so the sheet always opens fully.
        bottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
        val voucherPin = remember { mutableStateOf("") }
        val voucherState = remember { mutableStateOf(Voucher()) }
        // The loading flag is boxed in a Ref.ObjectRef so that the item-click handler and the
        // screen share one holder.
        val loadingDetails = remember { Ref.ObjectRef<MutableState<Boolean>>().apply { element = mutableStateOf(false) } }
        // A new click handler is built on each recomposition, but it holds the same remembered
        // holders each time.
        val itemClick = VoucherDashboardItemClick(loadingDetails, this, voucherPin, voucherState, sheetContent, skipHalfExpanded)
        val pullState = rememberPullRefreshState(refreshing.value, VoucherDashboardRefreshAction(this))
        // Keyed on Unit, this effect runs once when the dashboard first composes, which loads the
        // list without a pull.
        LaunchedEffect(Unit) { refreshVoucherDashboard(this@VoucherActivity) }
        ModalBottomSheetLayout(
            sheetState = bottomSheetState,
            sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
            sheetContent = {
                Column(Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    // The Done action hides the sheet in the activity's scope, because hide
                    // suspends until the animation ends.
                    if (sheetContent.value == 1) VoucherDetails(voucherState.value, VoucherDetailDoneAction { coroutineScope.launch { bottomSheetState.hide() } })
                    else GenerateVouchers()
                }
            }
        ) {
            Column(Modifier.fillMaxSize().background(white).padding(20.dp)) {
                NavBar(title = "Vouchers", showBack = true, onBack = VoucherDashboardCloseAction(this@VoucherActivity))
                // Passing 0 selects the generate form as the sheet body before the sheet is
                // toggled.
                VoucherButton("Generate Vouchers", true) { VoucherDashboardSheetToggle(this@VoucherActivity, sheetContent, skipHalfExpanded)(true, 0) }
                Box(Modifier.fillMaxSize().pullRefresh(pullState)) {
                    LazyColumn(Modifier.fillMaxSize()) {
                        // Each card gets its own click action, built from the shared item-click
                        // handler and that card's voucher.
                        items(vouchers) { VoucherItemCard(it, VoucherItemClickAction(itemClick, it)) }
                    }
                    PullRefreshIndicator(refreshing.value, pullState, Modifier.align(Alignment.TopCenter))
                }
            }
        }
    }

    @Composable
    fun VoucherItemCard(voucher: Voucher, onClick: () -> Unit) {
        // Status text and color start empty and unspecified, and are filled in by the effect
        // below.
        val status = remember { mutableStateOf("") }
        val statusColor = remember { mutableStateOf(Color.Unspecified) }
        // Keyed on the voucher, so the status is worked out again whenever the card is given a
        // different voucher.
        LaunchedEffect(voucher) { updateVoucherItemStatus(voucher, status, statusColor) }
        Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 12.dp), horizontalArrangement = Arrangement.SpaceBetween) {
            Column {
                RemisText(text = voucher.pin, color = gray_07, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                // The amount uses thousands grouping and two decimals; for example, 1234.5 shows
                // as "1,234.50".
                RemisText(text = Utility.numberToDecimalThousand(voucher.amount), color = gray_09, fontSize = 12.sp)
            }
            RemisText(text = status.value, color = statusColor.value, fontSize = 13.sp, fontWeight = FontWeight.Bold)
        }
        Divider()
    }

    @Composable
    fun VoucherDetails(voucher: Voucher, done: () -> Unit) {
        RemisText(text = "Voucher ${voucher.pin}", color = gray_07, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        RemisText(text = "Amount: ${Utility.numberToDecimalThousand(voucher.amount)}", color = gray_07, fontSize = 14.sp)
        RemisText(text = "Generated: ${Utility.csDateToJString(voucher.dateGenerated)}", color = gray_09, fontSize = 13.sp)
        // The expiry line appears only when the voucher has an expiry date.
        voucher.expiryDate?.let { RemisText(text = "Expires: ${Utility.csDateToJString(it)}", color = gray_09, fontSize = 13.sp) }
        // The usage lines appear only when the voucher has a transaction. A null product shows as
        // blank, and a null consumed amount or balance shows as 0.00.
        voucher.transaction?.let {
            RemisText(text = "Used: ${it.product ?: ""} ${Utility.numberToDecimalThousand(it.amountConsumed ?: 0.0)}, balance ${Utility.numberToDecimalThousand(it.balance ?: 0.0)}", color = gray_09, fontSize = 13.sp)
            it.dateConsumed?.let { date -> RemisText(text = "On: ${Utility.csDateToJString(date)}", color = gray_09, fontSize = 13.sp) }
        }
        VoucherButton("Done", true, done)
    }

    /** N vouchers of one amount and validity, paid from the current wallet plus the fee. */
    @Composable
    fun GenerateVouchers() {
        val amountField = remember { mutableStateOf(TextFieldValue("")) }
        val validity = remember { mutableStateOf("") }
        val count = remember { mutableStateOf("1") }
        val rate = remember { mutableStateOf<VoucherRate?>(null) }
        val isLoading = remember { mutableStateOf(false) }
        // Commas are removed before parsing, so "1,500" becomes 1500.0, while text that does not
        // parse becomes 0.0 and keeps the button disabled.
        val amount = amountField.value.text.replace(",", "").toDoubleOrNull() ?: 0.0
        // The rate is fetched again each time the parsed amount changes to a positive value; when
        // the amount drops to 0, the last rate stays on screen.
        LaunchedEffect(amount) { if (amount > 0) getVoucherRate(amount) { rate.value = it } }
        RemisText(text = "Generate Vouchers", color = gray_07, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        RemisCurrencyInput(modifier = Modifier.fillMaxWidth(), value = amountField.value, placeholder = "Amount per voucher", onValueChange = { amountField.value = it })
        rate.value?.let {
            RemisText(text = "Fee ${Utility.numberToDecimalThousand(it.amount)} each (${Utility.numberToDecimalThousand(it.minAmount)} - ${Utility.numberToDecimalThousand(it.maxAmount)})", color = gray_09, fontSize = 12.sp)
        }
        RemisInput(modifier = Modifier.fillMaxWidth(), value = validity.value, placeholder = "Validity (days)", keyboardType = KeyboardType.Number, onValueChange = { validity.value = it })
        RemisInput(modifier = Modifier.fillMaxWidth(), value = count.value, placeholder = "Number of vouchers", keyboardType = KeyboardType.Number, onValueChange = { count.value = it })
        // A blank or non-numeric field becomes 0 here, which counts as not filled in.
        val days = validity.value.toIntOrNull() ?: 0
        val number = count.value.toIntOrNull() ?: 0
        // The button needs a positive amount, validity and count, and stays locked while a request
        // is in flight, which stops a second tap from sending a second batch.
        VoucherButton("Generate", amount > 0 && days > 0 && number > 0 && !isLoading.value) {
            isLoading.value = true
            // The batch is one request item per voucher: a count of 3 with amount 500.0 and 30
            // days sends three identical items of 500.0 and 30.
            createVoucher(VoucherRequest(user.defaultWallet, List(number) { VoucherRequestItem(amount, days) })) { created ->
                isLoading.value = false
                // On failure the sheet stays open with the inputs kept, so the user can retry.
                if (created) {
                    coroutineScope.launch { bottomSheetState.hide() }
                    coroutineScope.launch { refreshVoucherDashboard(this@VoucherActivity) }
                }
            }
        }
    }

    @Composable
    private fun VoucherButton(label: String, enabled: Boolean, onClick: () -> Unit) {
        // The disabled colors come from resources, so a locked button looks different from an
        // active one.
        Button(
            onClick = onClick, enabled = enabled,
            modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp).height(48.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = primaryColor, contentColor = white,
                disabledBackgroundColor = colorResource(id = R.color.disabled_button),
                disabledContentColor = colorResource(id = R.color.disabled_button_text)
            )
        ) { TextActive(text = label) }
    }
}

/** Reloads the vouchers list; the refresh indicator shows until the reply. */
internal suspend fun refreshVoucherDashboard(activity: VoucherActivity) {
    // Set first so the indicator shows at once; getVouchers returns before its reply arrives.
    activity.refreshing.value = true
    activity.getVouchers { list ->
        activity.refreshing.value = false
        // A null list means the request failed, and the old vouchers are kept rather than cleared.
        if (list != null) {
            activity.vouchers.clear()
            // Null entries in the reply are dropped, so every card has a voucher to draw.
            activity.vouchers.addAll(list.filterNotNull())
        }
    }
}

/**
 * Plain setters for the dashboard's and the cards' state holders, so code outside the composables
 * can change them.
 */
internal fun MutableState<Int>.setVoucherDashboardSheetContent(value: Int) { this.value = value }
internal fun MutableState<Boolean>.setVoucherDashboardSkipHalfExpanded(value: Boolean) { this.value = value }
internal fun MutableState<String>.setVoucherDashboardVoucherPin(value: String) { this.value = value }
internal fun MutableState<String>.setVoucherItemCardStatus(value: String) { this.value = value }
internal fun MutableState<Color>.setVoucherItemCardStatusColor(value: Color) { this.value = value }
