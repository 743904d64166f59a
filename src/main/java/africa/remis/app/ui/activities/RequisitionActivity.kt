/*
 * Hosts the requisition screens in one Compose navigation graph and sends their server calls
 * through callback objects. onCreate reads the start route and the type extra, runs injection,
 * loads the stored user and sets the content. Navigation then builds the NavHost, whose three
 * routes each build a content object with this activity. Each request method wraps the caller's
 * lambda in a callback class and hands it to networkRequest, so results come back later as writes
 * to Compose state owned by the screen that asked. The screens share the activity's
 * bottomSheetState, coroutineScope, navController and snackbarHostState fields, which composition
 * assigns, so code that uses them must run after a screen has composed.
 */
package africa.remis.app.ui.activities

import africa.remis.app.R
import africa.remis.app.Utility
import africa.remis.app.components.RemisApplication
import africa.remis.app.network.models.request.ReconciliationRequest
import africa.remis.app.network.models.request.RequestComment
import africa.remis.app.network.models.request.RequisitionRequest
import africa.remis.app.network.models.response.Country
import africa.remis.app.network.models.response.FileResponse
import africa.remis.app.network.models.response.PaginationData
import africa.remis.app.network.models.response.Requisition
import africa.remis.app.network.models.response.RequisitionDesk
import africa.remis.app.network.models.response.RequisitionDeskHistory
import africa.remis.app.network.models.response.RequisitionItem
import africa.remis.app.network.models.response.reqItemMapper
import africa.remis.app.store.models.Company
import africa.remis.app.store.models.Group
import africa.remis.app.store.models.RequisitionCategory
import africa.remis.app.store.models.User
import africa.remis.app.ui.theme.gray_07
import africa.remis.app.ui.theme.gray_09
import africa.remis.app.ui.theme.primaryColor
import africa.remis.app.ui.theme.white
import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Checkbox
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.TabRow
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.key
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.MutableLiveData
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.MultipartBody

/**
 * Requisitions: raise one with items and attachments ("raise_requisition"), the history
 * and drafts, my desk or the requisitions awaiting reconciliation ("requisition_history", by the
 * "type" extra), and one requisition's details ("requisition_details/{id}/{title}").
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalPermissionsApi::class)
class RequisitionActivity : AccountManager() {

    /** "history", "reconciliation" or "desk". */
    var type: String = "history"
    /**
     * Kept on the activity; the details route gets its own id and title as path arguments and
     * passes them to RequisitionDetails.
     */
    var reqId: String = ""
    var reqTitle: String = ""
    /**
     * Null until something assigns it; no shown code here sets it.
     */
    var requisition: Requisition? = null
    /** A new stamp makes the item form reload its fields from the item being edited. */
    val refreshStamp = MutableLiveData("")
    /** Set by the details screen, which owns the states a reconciliation result updates. */
    lateinit var ReconcileCallback: (Boolean, Requisition?) -> Unit
    /**
     * The fixed choices for the Type field, handed to the raise sheet in this order.
     */
    private val requisitionTypes = listOf("Expense", "Purchase", "Cash Advance")

    /**
     * The order matters: the activity field, the route and type come from the intent first, then
     * injection, then the user, and only then the content that reads them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stores this instance in the inherited activity field before injection and composition
        // run.
        activity = this
        // With no extra, the activity opens on the raise form.
        startDestination = intent.getStringExtra("startDestination") ?: "raise_requisition"
        // The raise screen is started without a type; its way on to "requisition_history" is the history.
        type = intent.getStringExtra("type") ?: "history"
        (application as RemisApplication).netComponent.apply {
            // inject must come first: dataManager and networkRequest are read as arguments on the
            // next two lines, so they have to be filled by then.
            inject(this@RequisitionActivity)
            injectDataManager(dataManager)
            injectRequest(networkRequest)
        }
        // getUser gives null when nothing is stored, and then user keeps whatever value it already
        // had.
        User.getUser(dataManager)?.let { user = it }
        // Navigation and the Box are both drawn at full size, one over the other, so the snackbar
        // host sits above every screen, at the bottom edge.
        setContent {
            Navigation()
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
                SnackbarHost(hostState = snackbarHostState)
            }
        }
    }

    @Composable
    fun Navigation() {
        // remember returns the same objects on each recomposition, so these fields keep pointing
        // at the same host, scope and controller and are only replaced when Navigation leaves and
        // re-enters composition.
        snackbarHostState = remember { SnackbarHostState() }
        coroutineScope = rememberCoroutineScope()
        navController = rememberNavController()
        // Each route passes its NavBackStackEntry to the content object through invoke(it); the
        // details route's id and title segments are in that entry's arguments.
        NavHost(navController = navController, startDestination = startDestination) {
            composable("raise_requisition") { PreRaiseRequisitionContent(this@RequisitionActivity)(it) }
            composable("requisition_history") { RequisitionDeskOrHistory(this@RequisitionActivity)(it) }
            composable("requisition_details/{id}/{title}") { RequisitionDetailsRouteContent(this@RequisitionActivity)(it) }
        }
    }

    /**
     * None of these request methods adds logic of its own: each wraps the caller's lambda in a
     * callback class, passes it to networkRequest and returns what that call returns.
     */
    fun getGroups(loaded: (List<Group>?) -> Unit) = networkRequest.getGroups(GroupsCallback(loaded))

    fun getCountries(loaded: (List<Country>?) -> Unit) = networkRequest.getCountries(RequisitionCountriesCallback(loaded, this))

    /**
     * With no stored company the id sent is an empty string, not null.
     */
    fun getCategories(loaded: (List<RequisitionCategory>?) -> Unit) =
        networkRequest.getRequisitionCategories(Company.getCompany(dataManager)?.id ?: "", RequisitionCategoriesCallback(loaded))

    /**
     * Raising and reconciling both report a success flag with the returned requisition, which may
     * be null.
     */
    fun raiseRequest(request: RequisitionRequest, done: (Boolean, Requisition?) -> Unit) =
        networkRequest.raiseRequisition(request, RaiseRequestCallback(done, this))

    fun reconcileRequest(request: ReconciliationRequest, done: (Boolean, Requisition?) -> Unit) =
        networkRequest.reconcileRequisition(request, ReconcileRequestCallback(done, this))

    fun approveRequest(id: String, comment: RequestComment, done: (Boolean) -> Unit) =
        networkRequest.approveRequisition(id, comment, ApproveRequestCallback(done, this))

    fun declineRequest(id: String, comment: RequestComment, done: (Boolean) -> Unit) =
        networkRequest.declineRequisition(id, comment, DeclineRequestCallback(done, this))

    fun uploadDocument(part: MultipartBody.Part, uploaded: (FileResponse?) -> Unit) =
        networkRequest.uploadFile(part, UploadDocumentCallback(uploaded, this))

    /**
     * page is 1-based here: the screens ask for page 1 first and then for currentPage + 1.
     */
    fun getRequisitions(pageLimit: Int, page: Int, done: (List<Requisition>?, PaginationData?) -> Unit) =
        networkRequest.getRequisitions(pageLimit, page, RequisitionActivityRequisitionsCallback(done, this))

    /**
     * status goes into the callback as well as into the request.
     */
    fun getRequisitionsByStatus(status: String, pageLimit: Int, page: Int, done: (List<Requisition>?, PaginationData?) -> Unit) =
        networkRequest.getRequisitionsByStatus(status, pageLimit, page, GetRequisitionsByStatusCallback(done, status, this))

    fun getCurrentDesk(done: (List<RequisitionDesk>?) -> Unit) = networkRequest.getCurrentDesk(CurrentDeskCallback(done, this))

    fun getDeskHistory(pageLimit: Int, page: Int, done: (List<RequisitionDeskHistory>?, PaginationData?) -> Unit) =
        networkRequest.getDeskHistory(pageLimit, page, DeskHistoryCallback(done, this))

    fun getRequisitionById(id: String, done: (Requisition?) -> Unit) = networkRequest.getRequisitionById(id, RequisitionByIdCallback(done, this))

    /**
     * show and hide suspend while the sheet animates, so they run in a launched coroutine; the
     * state they act on is whichever bottomSheetState the current screen last assigned.
     */
    fun setIsBottomSheetOpen(open: Boolean) {
        coroutineScope.launch { if (open) bottomSheetState.show() else bottomSheetState.hide() }
    }

    /**
     * Plain accessors over Compose state; writing value makes every composable that reads it
     * recompose.
     */
    fun isLoadingState(state: MutableState<Boolean>) = state.value
    fun setActionTitleState(state: MutableState<String>, value: String) { state.value = value }
    fun setEnabledState(state: MutableState<Boolean>, value: Boolean) { state.value = value }
    fun setLoadingState(state: MutableState<Boolean>, value: Boolean) { state.value = value }
    fun setSheetContentState(state: MutableState<Int>, value: Int) { state.value = value }
    fun setSkipHalfExpandedState(state: MutableState<Boolean>, value: Boolean) { state.value = value }

    /** Name, group, type and currency (stage 0), then the items (stage 1). */
    @Composable
    fun Pre_Raise_Requisition() {
        val focusManager = LocalFocusManager.current
        // remember(calculation = ...) calls the state object once, on first composition; stage 0
        // shows the header fields and any other value shows the items.
        val stage = remember(calculation = PreRaiseStageState())
        val sheetContent = remember(calculation = PreRaiseSheetContentState())
        // This flag goes to the sheet actions; the sheet state itself is always built with
        // skipping on.
        val skipHalfExpanded = remember { mutableStateOf(true) }
        // A changed skip flag would recreate the sheet state hidden, so the sheet always opens fully.
        bottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
        val groupFilter = remember(calculation = PreRaiseGroupFilterState())
        val countryFilter = remember(calculation = PreRaiseCountryFilterState())
        val groupId = remember(calculation = PreRaiseGroupIdState())
        // reqsGroups holds every group and filtered the ones the search currently shows; countries
        // and filteredCountries pair up the same way.
        val reqsGroups = remember { mutableStateListOf<Group>() }
        val filtered = remember { mutableStateListOf<Group>() }
        val countries = remember { mutableStateListOf<Country>() }
        val filteredCountries = remember { mutableStateListOf<Country>() }
        val reqsCats = remember { mutableStateListOf<RequisitionCategory>() }
        val name = remember { mutableStateOf("") }
        val groupName = remember { mutableStateOf("") }
        val requisitionType = remember { mutableStateOf("") }
        // Starts as "NGN"; it is passed to loadRaiseRequisitionData and to the sheet, which are
        // what can change it here.
        val currency = remember { mutableStateOf("NGN") }
        val enabled = remember { mutableStateOf(false) }
        val isLoading = remember { mutableStateOf(false) }
        val saveAsDraft = remember { mutableStateOf(false) }
        // This local reqId shadows the activity's reqId field, and it is the id placed first in
        // each RequisitionRequest built below.
        val reqId = remember { mutableStateOf("") }
        val fileId = remember { mutableStateOf("") }
        // Shown as Total on the items stage; the sheet content receives it together with the item
        // list.
        val totalAmount = remember { mutableStateOf(0.0) }
        val requisitionItem = remember { mutableStateOf<RequisitionItem?>(null) }
        val requisitionItems = remember { mutableStateListOf<RequisitionItem>() }
        // Keyed on Unit, so the groups, countries and categories load once each time the screen
        // enters composition, not on every recomposition.
        LaunchedEffect(Unit) {
            loadRaiseRequisitionData(this@RequisitionActivity, currency, reqsGroups, filtered, countries, filteredCountries, reqsCats)
        }
        // The sheet gets the same state objects this form shows, so a pick made in the sheet
        // appears in the fields as soon as it is written.
        Sheet(sheet = {
            RaiseRequisitionSheetContent(
                sheetContent, groupFilter, filtered, this@RequisitionActivity, reqsCats, requisitionType, requisitionItem,
                countryFilter, filteredCountries, reqsGroups, groupName, groupId, enabled, name, requisitionTypes,
                requisitionItems, saveAsDraft, reqId, currency, fileId, totalAmount, skipHalfExpanded, countries, stage
            )(this)
        }) {
            NavBar(title = "Raise Requisition", showBack = true, onBack = BackPressAction(this@RequisitionActivity))
            // Stage 0 is the header; once stage is anything else the screen shows the header
            // values as text and lists the items.
            if (stage.value == 0) {
                Label("Requisition Name")
                RemisInput(
                    modifier = Modifier.fillMaxWidth(), value = name.value, placeholder = "Enter a name",
                    onValueChange = NameFieldChangeListener(name, enabled, groupName, requisitionType)
                )
                Label("Group")
                // Group and type open their sheet pages through action objects that also get the
                // focus manager and skip flag; currency sets page 3 inline.
                SelectField(groupName.value, "Select Group", OpenSheetFirstContent(focusManager, this@RequisitionActivity, sheetContent, skipHalfExpanded))
                Label("Type")
                SelectField(requisitionType.value, "Select Type", OpenSheetSecondContent(focusManager, this@RequisitionActivity, sheetContent, skipHalfExpanded))
                Label("Currency")
                // The page is set before the sheet opens, so it opens on page 3 rather than on the
                // page it last showed.
                SelectField(currency.value, "Select Currency") {
                    sheetContent.value = 3
                    setIsBottomSheetOpen(true)
                }
                // Continue is clickable only while enabled is true; its action receives stage, the
                // state that switches the screen to the items.
                ActionButton(enabled.value, onClick = ResetFormAction(focusManager, enabled, stage)) { TextActive(text = "Continue") }
            } else {
                RemisText(text = name.value, color = gray_07, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                RemisText(text = "${groupName.value} · ${requisitionType.value} · ${currency.value}", color = gray_09, fontSize = 13.sp)
                // isNullOrEmpty().not() marks an item as having a file; a null or empty fileId
                // both count as none.
                requisitionItems.forEach { item ->
                    ItemRow(item.name, "${item.category} · ${item.quantity}", item.amount, item.fileId.isNullOrEmpty().not(),
                        SelectRequisitionItemAction(requisitionItem, item, this@RequisitionActivity, sheetContent, skipHalfExpanded))
                }
                // Adding uses the same requisitionItem state that tapping a row sets to that row's
                // item, here through ClearRequisitionItemAction.
                RemisText(
                    text = "+ Add Item", modifier = Modifier.clickable(onClick = ClearRequisitionItemAction(requisitionItem, sheetContent, this@RequisitionActivity, skipHalfExpanded)),
                    color = primaryColor, fontSize = 14.sp, fontWeight = FontWeight.Bold
                )
                // The total is printed with the currency code before the number formatted by
                // Utility.numberToDecimalThousand.
                RemisText(text = "Total: ${currency.value} ${Utility.numberToDecimalThousand(totalAmount.value)}", color = gray_07, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                // Both buttons need at least one item and no request in flight; for example, two
                // items with isLoading true still leaves both disabled.
                val ready = requisitionItems.isNotEmpty() && !isLoading.value
                // The draft button goes through RaiseRequisitionSubmit, which receives saveAsDraft
                // and the same form states the submit button reads.
                ActionButton(ready, onClick = RaiseRequisitionSubmit(requisitionItems, groupId, enabled, isLoading, saveAsDraft, reqId, name, requisitionType, currency, fileId, this@RequisitionActivity, groupName)) {
                    SaveAsDraftButtonContent(isLoading)(this)
                }
                // isLoading is set before the call, so both buttons disable at once; toList()
                // sends a copy of the items, so later edits to the state list don't change the
                // request.
                ActionButton(ready, onClick = {
                    isLoading.value = true
                    raiseRequest(
                        RequisitionRequest(reqId.value, name.value, requisitionType.value, false, currency.value, groupId.value, fileId.value, requisitionItems.toList()),
                        RequisitionSheetHandler(isLoading, enabled, sheetContent, this@RequisitionActivity, skipHalfExpanded)
                    )
                }) { SubmitButtonContent(isLoading) }
                // Start over hands the header, items, total, stage and sheet page states to
                // ClearRequisitionFormAction.
                RemisText(
                    text = "Start over", modifier = Modifier.clickable(onClick = ClearRequisitionFormAction(name, groupId, groupName, totalAmount, enabled, requisitionItems, stage, sheetContent, this@RequisitionActivity)),
                    color = gray_09, fontSize = 14.sp
                )
            }
        }
    }

    /** The history and drafts, or the requisitions awaiting reconciliation, 20 a page. */
    @Composable
    fun RequisitionHistory() {
        // type is matched ignoring case; any value other than reconciliation shows the history
        // with its two tabs.
        val reconciling = type.equals("reconciliation", true)
        val requisitions = remember { mutableStateListOf<Requisition>() }
        val drafts = remember { mutableStateListOf<Requisition>() }
        val tabIndex = remember { mutableStateOf(0) }
        val pagination = remember { mutableStateOf<PaginationData?>(null) }
        // loadingTrans covers the first page and infiniteLoader each later page; while either is
        // true the spinner shows.
        val loadingTrans = remember { mutableStateOf(true) }
        val infiniteLoader = remember { mutableStateOf(false) }
        val listState = rememberLazyListState()
        // The type decides both the endpoint and the callback; only the history callback also
        // receives drafts.
        LaunchedEffect(Unit) {
            if (reconciling) getRequisitionsByStatus("AwaitingReconciliation", 20, 1, RequisitionHistoryPageLoaded(requisitions, pagination, loadingTrans))
            else getRequisitions(20, 1, RequisitionHistoryDataLoaded(drafts, requisitions, pagination, loadingTrans))
        }
        // derivedStateOf re-reads the layout on each change but only notifies when the boolean
        // flips, so the effect below restarts on reaching or leaving the end of the list.
        val atEnd = remember { derivedStateOf { isAtEnd(listState) } }
        // Example: at currentPage 2 of 3 with no load running, reaching the end asks for page 3;
        // at 3 of 3, or while infiniteLoader is true, nothing is sent, which keeps a second
        // request from starting while one is pending.
        LaunchedEffect(atEnd.value) {
            // pagination stays null until the first page arrives, and no further page is requested
            // before then.
            val page = pagination.value
            if (atEnd.value && page != null && page.currentPage < page.totalPages && !infiniteLoader.value) {
                infiniteLoader.value = true
                if (reconciling) getRequisitionsByStatus("AwaitingReconciliation", 20, page.currentPage + 1, RequisitionHistoryAppendCallback(requisitions, pagination, infiniteLoader))
                else getRequisitions(20, page.currentPage + 1, RequisitionHistoryLoadCallback(drafts, requisitions, pagination, infiniteLoader))
            }
        }
        Column(Modifier.fillMaxSize().background(white).padding(20.dp)) {
            NavBar(title = if (reconciling) "Reconcile" else "Requisition History", showBack = true, onBack = BackPressAction(this@RequisitionActivity))
            if (!reconciling) {
                // Captures this Column's scope so the tab content object can place its tabs with
                // it.
                val column = this
                TabRow(selectedTabIndex = tabIndex.value, backgroundColor = white) {
                    RequisitionHistoryTabs(listOf("Requisitions", "Drafts"), tabIndex, column, requisitions, drafts)()
                }
            }
            if (loadingTrans.value || infiniteLoader.value) CircularProgressIndicator(Modifier.size(20.dp), color = primaryColor, strokeWidth = 2.dp)
            // The list content object receives both lists and tabIndex, and with them the activity
            // for navigation.
            LazyColumn(state = listState, content = RequisitionHistoryList(requisitions, drafts, tabIndex, this@RequisitionActivity))
        }
    }

    /** The requisitions awaiting me, and what I processed before (20 a page). */
    @Composable
    fun RequisitionDesk() {
        val desk = remember { mutableStateListOf<RequisitionDesk>() }
        val history = remember { mutableStateListOf<RequisitionDeskHistory>() }
        val tabIndex = remember { mutableStateOf(0) }
        // Starts as a default PaginationData instead of null, so the paging guard below needs no
        // null check.
        val pagination = remember { mutableStateOf(PaginationData()) }
        val loading = remember { mutableStateOf(true) }
        val infiniteLoader = remember { mutableStateOf(false) }
        val listState = rememberLazyListState()
        // The desk and the first history page are requested together; loading clears when the desk
        // arrives, while the history lambda receives infiniteLoader instead.
        LaunchedEffect(Unit) {
            getCurrentDesk { list ->
                loading.value = false
                // A null desk list leaves the current desk as it was; a result replaces it rather
                // than appending to it.
                list?.let { desk.clear(); desk.addAll(it) }
            }
            getDeskHistory(20, 1, RequisitionDeskPageLoadedLambda(history, pagination, infiniteLoader))
        }
        val atEnd = remember { derivedStateOf { isAtEnd(listState) } }
        LaunchedEffect(atEnd.value) {
            val page = pagination.value
            // Only the History tab pages; the desk list arrives whole from one call.
            if (atEnd.value && tabIndex.value == 1 && page.currentPage < page.totalPages && !infiniteLoader.value) {
                infiniteLoader.value = true
                getDeskHistory(20, page.currentPage + 1, RequisitionDeskPageLoadedLambda(history, pagination, infiniteLoader))
            }
        }
        Column(Modifier.fillMaxSize().background(white).padding(20.dp)) {
            NavBar(title = "My Desk", showBack = true, onBack = BackPressAction(this@RequisitionActivity))
            val column = this
            TabRow(selectedTabIndex = tabIndex.value, backgroundColor = white) {
                RequisitionDeskTabs(listOf("My Desk", "History"), tabIndex, column, desk)()
            }
            if (loading.value || infiniteLoader.value) CircularProgressIndicator(Modifier.size(20.dp), color = primaryColor, strokeWidth = 2.dp)
            LazyColumn(state = listState, content = RequisitionDeskItemsLambda(desk, history, tabIndex, this@RequisitionActivity))
        }
    }

    /**
     * True only when the last visible row is the list's last row; with nothing laid out there is
     * no visible row and the result is false. Example: 20 rows with index 19 visible gives true,
     * index 18 gives false.
     */
    private fun isAtEnd(state: LazyListState): Boolean {
        val last = state.layoutInfo.visibleItemsInfo.lastOrNull() ?: return false
        return last.index == state.layoutInfo.totalItemsCount - 1
    }

    /**
     * One requisition: a draft can be edited and submitted, a desk item approved or declined, and
     * one awaiting reconciliation gets its receipts.
     */
    @Composable
    fun RequisitionDetails(requisitionId: String, requisitionTitle: String) {
        // Reconciling unlocks item taps, the attachment and the submit button even when the
        // requisition can't be edited.
        val reconciling = type.equals("reconciliation", true)
        val req = remember { mutableStateOf<Requisition?>(null) }
        val loadingTrans = remember { mutableStateOf(true) }
        val groupName = remember { mutableStateOf("") }
        val requisitionStatus = remember { mutableStateOf("") }
        val title = remember { mutableStateOf(requisitionTitle) }
        val totalAmount = remember { mutableStateOf(0.0) }
        val enabled = remember { mutableStateOf(false) }
        // Gates the approve, reject and comment submit buttons; a finished upload sets it back to
        // true.
        val enableAction = remember { mutableStateOf(true) }
        val isLoading = remember { mutableStateOf(false) }
        val approvalLoading = remember { mutableStateOf(false) }
        val denialLoading = remember { mutableStateOf(false) }
        // The state objects passed as calculation are called once, on first composition, to build
        // each initial value.
        val sheetContent = remember(calculation = SheetContentState)
        val skipHalfExpanded = remember { mutableStateOf(true) }
        // A changed skip flag would recreate the sheet state hidden, so the sheet always opens fully.
        bottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
        val reqsGroups = remember { mutableStateListOf<Group>() }
        val filtered = remember { mutableStateListOf<Group>() }
        val groupFilter = remember(calculation = GroupFilterState)
        val reqsCats = remember { mutableStateListOf<RequisitionCategory>() }
        val requisitionItem = remember { mutableStateOf<RequisitionItem?>(null) }
        val actionTitle = remember { mutableStateOf("") }
        val requisitionComment = remember(calculation = RequisitionCommentState)
        val requireReconciliation = remember(calculation = RequireReconciliationState)
        val fileUri = remember { mutableStateOf<Uri?>(null) }
        val fileName = remember { mutableStateOf("") }
        val fileType = remember(calculation = FileTypeState)
        val fileId = remember { mutableStateOf("") }
        val isUploadingDoc = remember(calculation = IsUploadingDocState)
        val launchPicker = remember(calculation = LaunchPickerState)
        // Reassigned on every composition, so a reconciliation result always writes into the
        // states of the details screen now composed.
        ReconcileCallback = RaiseRequisitionSheetHandler(req, this, isLoading, enabled, requisitionStatus, sheetContent, skipHalfExpanded)
        // Keyed on the id, so opening another requisition reloads; the three requests go out
        // together and each fills its own state when it answers.
        LaunchedEffect(requisitionId) {
            getRequisitionById(requisitionId, RequisitionDetailsRequisitionLambda(req, loadingTrans, groupName, requisitionStatus, title, totalAmount, enabled))
            getGroups(RequisitionDetailsGroupsLambda(reqsGroups, filtered))
            getCategories(RequisitionDetailsCategoriesLambda(reqsCats))
        }
        // Built here so one launcher and one permission state exist for the whole screen; the
        // result handler uploads into these same states.
        val permissions = documentPicker(
            launchPicker,
            RequisitionDetailsFilePicker(fileUri, fileName, this, fileType, isUploadingDoc, launchPicker, fileId, req, enabled, enableAction)
        )
        // Sheet pages: 0 is the group search, 1 the result with Done, 2 the item form, and any
        // other value the comment page that the Approve and Reject buttons set up.
        Sheet(sheet = {
            when (sheetContent.value) {
                0 -> {
                    RemisInput(modifier = Modifier.fillMaxWidth(), value = groupFilter.value, placeholder = "Search Group", onValueChange = GroupFilterAction(groupFilter, filtered, reqsGroups))
                    // Only groups in filtered are listed; GroupFilterAction rebuilds filtered from
                    // reqsGroups as the search text changes.
                    filtered.forEach { GroupItemCard(it, RequisitionGroupSelected(req, this@RequisitionActivity, groupName)) }
                }
                1 -> {
                    RemisText(text = "Requisition ${requisitionStatus.value}", color = gray_07, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                    ActionButton(true, onClick = RequisitionDoneAction(this@RequisitionActivity, totalAmount, enabled, sheetContent)) { TextActive(text = "Done") }
                }
                // The requisition's name is passed in the item form's requisitionType parameter,
                // so the form's heading reads "<name> item".
                2 -> RaiseRequisitionItem(reqsCats, req.value?.name ?: "", requisitionItem, RequisitionItemHandler(req, this@RequisitionActivity, requisitionItem, totalAmount, enabled, sheetContent))
                else -> {
                    // Any actionTitle other than "reject" is shown as approval.
                    RemisText(text = if (actionTitle.value == "reject") "Decline requisition" else "Approve requisition", color = gray_07, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                    RemisInput(modifier = Modifier.fillMaxWidth(), value = requisitionComment.value, placeholder = "Comment", onValueChange = CommentChangeHandler(requisitionComment))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Checkbox(checked = requireReconciliation.value, onCheckedChange = ReconciliationChangeHandler(requireReconciliation))
                        RemisText(text = "Require reconciliation", color = gray_07, fontSize = 14.sp)
                    }
                    ActionButton(enableAction.value, onClick = SubmitActionHandler(this@RequisitionActivity, req, requisitionComment, actionTitle, enableAction, requireReconciliation, denialLoading, approvalLoading)) {
                        TextActive(text = if (actionTitle.value == "reject") "Decline" else "Approve")
                    }
                    // Cancel hands the reconciliation flag and the comment to ResetCommentAction.
                    RemisText(text = "Cancel", modifier = Modifier.clickable(onClick = ResetCommentAction(this@RequisitionActivity, requireReconciliation, requisitionComment)), color = gray_09, fontSize = 14.sp)
                }
            }
        }) {
            NavBar(title = title.value, showBack = true, onBack = BackPressAction(this@RequisitionActivity))
            if (loadingTrans.value || approvalLoading.value || denialLoading.value) CircularProgressIndicator(Modifier.size(20.dp), color = primaryColor, strokeWidth = 2.dp)
            // return@Sheet leaves only this content lambda, so until the requisition loads only
            // the bar and the spinner show.
            val r = req.value ?: return@Sheet
            RemisText(text = "Status: ${requisitionStatus.value}", color = gray_07, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            // The reference line is left out when the reference is empty.
            if (r.reference.isNotEmpty()) RemisText(text = "Reference: ${r.reference}", color = gray_09, fontSize = 13.sp)
            // Tapping the group opens page 0 only while editing is enabled; the color tells the
            // user whether it can be tapped.
            RemisText(
                text = "Group: ${groupName.value}", modifier = Modifier.clickable(enabled = enabled.value) {
                    sheetContent.value = 0
                    setIsBottomSheetOpen(true)
                },
                color = if (enabled.value) primaryColor else gray_09, fontSize = 13.sp
            )
            RemisText(text = "Total: ${r.currency ?: ""} ${Utility.numberToDecimalThousand(totalAmount.value)}", color = gray_07, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            // Rows are tappable while editing or reconciling; reqItemMapper turns the response
            // item into the value passed where the raise form passes a RequisitionItem, with a
            // null items list showing no rows.
            r.items?.forEach { item ->
                ItemRow(item.requisitionItemName, "${item.category} · ${item.quantity}", item.amount, !item.itemFileId.isNullOrEmpty(),
                    if (enabled.value || reconciling) SelectRequisitionItemAction(requisitionItem, reqItemMapper(this@RequisitionActivity, item), this@RequisitionActivity, sheetContent, skipHalfExpanded) else null)
            }
            if (enabled.value) {
                RemisText(
                    text = "+ Add Item", modifier = Modifier.clickable(onClick = ClearRequisitionItemAction(requisitionItem, sheetContent, this@RequisitionActivity, skipHalfExpanded)),
                    color = primaryColor, fontSize = 14.sp, fontWeight = FontWeight.Bold
                )
            }
            // The attachment and the submit button appear when editing or reconciling; otherwise
            // only the desk branch below can add buttons.
            if (enabled.value || reconciling) {
                RemisText(
                    text = if (isUploadingDoc.value) "Uploading..." else fileName.value.ifEmpty { "Attach a document" },
                    modifier = Modifier.clickable(onClick = PermissionPickerLauncher(isUploadingDoc, permissions, launchPicker)),
                    color = primaryColor, fontSize = 14.sp
                )
                // Inside this branch the first part of the condition always holds, so in effect
                // only isLoading disables the button.
                ActionButton((enabled.value || reconciling) && !isLoading.value, onClick = RequisitionSubmitAction(this@RequisitionActivity, req, isLoading, requisitionStatus, sheetContent, enabled, skipHalfExpanded)) {
                    with(RequisitionButtonLabel(this@RequisitionActivity, req, isLoading)) { Content() }
                }
            } else if (type.equals("desk", true) && requisitionStatus.value.equals("Submitted", true)) {
                ActionButton(enableAction.value, onClick = RequisitionApproveAction(this@RequisitionActivity, req, sheetContent, actionTitle, skipHalfExpanded)) { TextActive(text = "Approve") }
                // Page 3 and the "reject" title are set before the sheet opens, so it opens
                // straight on the decline page.
                ActionButton(enableAction.value, onClick = {
                    setSheetContentState(sheetContent, 3)
                    setActionTitleState(actionTitle, "reject")
                    setIsBottomSheetOpen(true)
                }) { TextActive(text = "Reject") }
            }
        }
    }

    /** The item form of the sheet: name, category, unit price, quantity and a file. */
    @Composable
    fun RaiseRequisitionItem(
        requisitionCategories: List<RequisitionCategory>,
        requisitionType: String,
        reqItem: MutableState<RequisitionItem?>,
        onChange: (RequisitionItem, Int) -> Unit
    ) {
        val itemName = remember(calculation = RaiseRequisitionItemNameState)
        val unitPrice = remember { mutableStateOf("") }
        val quantity = remember { mutableStateOf("") }
        val description = remember { mutableStateOf("") }
        val category = remember { mutableStateOf("") }
        val totalAmount = remember { mutableStateOf(0.0) }
        val enabled = remember { mutableStateOf(false) }
        val fileUri = remember { mutableStateOf<Uri?>(null) }
        val fileName = remember { mutableStateOf("") }
        val fileType = remember(calculation = FileTypeState)
        val fileId = remember { mutableStateOf("") }
        val isUploadingDoc = remember(calculation = IsUploadingDocState)
        val launchPicker = remember(calculation = RaiseRequisitionItemLaunchPickerState)
        // refreshStamp is the activity's LiveData; observeAsState makes every new stamp recompose
        // this form and restart the effect below.
        val stamp = refreshStamp.observeAsState()
        // Runs again when the stamp or the edited item changes: the fields are refilled and
        // enabled is cleared, so Save stays off until a change handler turns it on.
        LaunchedEffect(stamp.value, reqItem.value) {
            fillRaiseRequisitionItemFields(reqItem, itemName, unitPrice, quantity, description, category, totalAmount)
            // A null item, or one with no file, gives an empty fileId.
            fileId.value = reqItem.value?.fileId ?: ""
            enabled.value = false
        }
        val permissions = documentPicker(
            launchPicker,
            RaiseRequisitionItemFilePickerResult(fileUri, fileName, this, fileType, isUploadingDoc, launchPicker, fileId, enabled, itemName, category, totalAmount)
        )
        // Scrolls by itself because the sheet's Column does not scroll.
        Column(Modifier.verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            RemisText(text = if (requisitionType.isEmpty()) "Item" else "$requisitionType item", color = gray_07, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            Label("Item Name")
            RemisInput(modifier = Modifier.fillMaxWidth(), value = itemName.value, placeholder = "Item name", onValueChange = ItemNameChanged(itemName, enabled, category, totalAmount))
            Label("Category")
            // Keyed on the item, so the dropdown forgets the last item's choice.
            key(stamp.value, reqItem.value) {
                // The prompt "Select Category" is the first entry, placed before the category
                // names.
                RemisDropdown(
                    items = listOf("Select Category") + requisitionCategories.map { it.name }, placeholder = category.value.ifEmpty { "Select Category" },
                    onItemSelected = CategoryChanged(category, enabled, itemName, totalAmount)
                )
            }
            Label("Unit Price")
            // The unit price and quantity handlers each receive the other value and totalAmount,
            // so editing either can change the amount shown below.
            RemisInput(
                modifier = Modifier.fillMaxWidth(), value = unitPrice.value, placeholder = "0.00", keyboardType = KeyboardType.Decimal,
                onValueChange = UnitPriceChanged(unitPrice, quantity, totalAmount, enabled, itemName, category)
            )
            Label("Quantity")
            RemisInput(
                modifier = Modifier.fillMaxWidth(), value = quantity.value, placeholder = "0", keyboardType = KeyboardType.Number,
                onValueChange = RaiseRequisitionItemQuantityChanged(quantity, unitPrice, totalAmount, enabled, itemName, category)
            )
            Label("Description")
            RemisInput(modifier = Modifier.fillMaxWidth(), value = description.value, placeholder = "Description", onValueChange = RaiseRequisitionItemDescriptionChanged(description))
            RemisText(
                text = if (isUploadingDoc.value) "Uploading..." else fileName.value.ifEmpty { "Attach a receipt or document" },
                modifier = Modifier.clickable(onClick = RaiseRequisitionItemPickerClick(isUploadingDoc, permissions, launchPicker)),
                color = primaryColor, fontSize = 14.sp
            )
            RemisText(text = "Amount: ${Utility.numberToDecimalThousand(totalAmount.value)}", color = gray_07, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            // Save needs enabled and no upload in progress; the submit object is built and run
            // before the sheet is asked to hide.
            ActionButton(enabled.value && !isUploadingDoc.value, onClick = {
                RaiseRequisitionItemSubmit(enabled, reqItem, itemName, description, category, quantity, totalAmount, fileId, unitPrice, fileName, fileUri, fileType, onChange)()
                setIsBottomSheetOpen(false)
            }) { TextActive(text = "Save Item") }
        }
    }

    /** The file picker behind the storage permission: a granted request with the flag set opens it. */
    @Composable
    private fun documentPicker(launchPicker: MutableState<Boolean>, onResult: (androidx.activity.result.ActivityResult) -> Unit): MultiplePermissionsState {
        // One launcher per call site; the result goes straight to onResult.
        val picker = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult(), onResult)
        // Android 13 (TIRAMISU) and later ask for READ_MEDIA_IMAGES, older versions for
        // READ_EXTERNAL_STORAGE; with one permission in the list, allPermissionsGranted follows
        // that permission alone.
        val permissions = rememberMultiplePermissionsState(
            listOf(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE)
        )
        // Keyed on both the flag and the grant, so the picker opens when the flag is set while
        // permission is already held, and also when permission arrives while the flag is still
        // set.
        LaunchedEffect(launchPicker.value, permissions.allPermissionsGranted) {
            if (launchPicker.value && permissions.allPermissionsGranted) {
                picker.launch(Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE))
            }
        }
        // The caller gets the permission state back so a click handler can request the permission.
        return permissions
    }

    /**
     * Each card pairs a label with a click object that hands its own group, type or country back
     * to onClick.
     */
    @Composable
    fun GroupItemCard(group: Group, onClick: (Group) -> Unit) =
        SheetRow(group.groupName, GroupItemCardClick(onClick, group))

    @Composable
    fun TypeItemCard(title: String, onClick: (String) -> Unit) = SheetRow(title, TypeItemCardAction(onClick, title))

    @Composable
    fun CurrencyItemCard(country: Country, onClick: (Country) -> Unit) =
        SheetRow("${country.name} (${country.currency})", CurrencyItemCardClick(onClick, country))

    @Composable
    fun DeskHistoryItemCard(item: RequisitionDeskHistory) {
        Column(Modifier.fillMaxWidth().padding(vertical = 10.dp)) {
            // A null name shows "NA", and the comment line only appears when the comment is
            // non-empty.
            RemisText(text = item.name ?: "NA", color = gray_07, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            RemisText(text = "${item.action} · ${Utility.csDateToJString(item.date)}", color = gray_09, fontSize = 12.sp)
            if (item.comment.isNotEmpty()) RemisText(text = item.comment, color = gray_09, fontSize = 12.sp)
        }
        Divider()
    }

    @Composable
    private fun SheetRow(text: String, onClick: () -> Unit) {
        // clickable comes before padding in the chain, so the padded area takes taps too.
        RemisText(
            text = text, modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 15.dp),
            color = gray_07, fontSize = 14.sp, fontWeight = FontWeight.SemiBold
        )
        Divider()
    }

    @Composable
    private fun ItemRow(name: String, detail: String, amount: Double, hasFile: Boolean, onClick: (() -> Unit)?) {
        // With a null onClick the row is not clickable at all, not just clickable with no effect.
        Row(
            Modifier.fillMaxWidth().clickable(enabled = onClick != null) { onClick?.invoke() }.padding(vertical = 10.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Column {
                RemisText(text = name, color = gray_07, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                RemisText(text = if (hasFile) "$detail · file attached" else detail, color = gray_09, fontSize = 12.sp)
            }
            RemisText(text = Utility.numberToDecimalThousand(amount), color = primaryColor, fontSize = 14.sp, fontWeight = FontWeight.Bold)
        }
        Divider()
    }

    @Composable
    private fun SelectField(value: String, placeholder: String, onClick: () -> Unit) {
        // The input is passed enabled = false and the Box around it holds the click, so a tap runs
        // onClick instead of editing the field.
        Box(Modifier.clickable(onClick = onClick)) {
            RemisInput(modifier = Modifier.fillMaxWidth(), value = value, placeholder = placeholder, enabled = false)
        }
    }

    @Composable
    private fun Label(text: String) {
        RemisText(text = text, color = gray_07, fontSize = 14.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Start)
    }

    @Composable
    private fun ActionButton(enabled: Boolean, onClick: () -> Unit, content: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit) {
        // The height is fixed at 48dp; disabled colors come from the disabled_button and
        // disabled_button_text resources.
        Button(
            onClick = onClick, enabled = enabled,
            modifier = Modifier.fillMaxWidth().padding(top = 10.dp).height(48.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = primaryColor, contentColor = white,
                disabledBackgroundColor = colorResource(id = R.color.disabled_button),
                disabledContentColor = colorResource(id = R.color.disabled_button_text)
            ),
            content = content
        )
    }

    /** A screen with the activity's bottom sheet over it. */
    @Composable
    private fun Sheet(sheet: @Composable ColumnScope.() -> Unit, content: @Composable ColumnScope.() -> Unit) {
        // Uses the activity's bottomSheetState, so the calling screen must have assigned it
        // earlier in its own composition.
        ModalBottomSheetLayout(
            sheetState = bottomSheetState,
            sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
            sheetContent = {
                // Not scrollable itself: the pages that need it scroll on their own.
                Column(Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(10.dp), content = sheet)
            }
        ) {
            // The screen's content scrolls as a whole under the sheet.
            Column(
                Modifier.fillMaxSize().background(white).verticalScroll(rememberScrollState()).padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp), content = content
            )
        }
    }

    /**
     * Static setters over Compose state; each write recomposes whatever reads that state.
     */
    companion object {
        fun setHistoryTabIndex(state: MutableState<Int>, value: Int) { state.value = value }
        fun setLaunchPicker(state: MutableState<Boolean>, value: Boolean) { state.value = value }
        fun setLoadingTrans(state: MutableState<Boolean>, value: Boolean) { state.value = value }
        fun setPagination(state: MutableState<PaginationData?>, value: PaginationData?) { state.value = value }
    }
}

@Composable
fun DeskItemCard(item: RequisitionDesk, onClick: (RequisitionDesk) -> Unit) {
    // The whole row hands its item back on tap.
    Row(Modifier.fillMaxWidth().clickable { onClick(item) }.padding(vertical = 10.dp), horizontalArrangement = Arrangement.SpaceBetween) {
        Column {
            RemisText(text = item.name, color = gray_07, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            RemisText(text = "${item.type} · ${Utility.csDateToJString(item.dateCreated)}", color = gray_09, fontSize = 12.sp)
        }
        RemisText(text = Utility.numberToDecimalThousand(item.amount), color = primaryColor, fontSize = 14.sp, fontWeight = FontWeight.Bold)
    }
    Divider()
}

@Composable
fun HistoryItemCard(rq: Requisition, onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 10.dp), horizontalArrangement = Arrangement.SpaceBetween) {
        Column {
            RemisText(text = rq.name, color = gray_07, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            RemisText(text = "${rq.status} · ${Utility.csDateToJString(rq.dateCreated)}", color = gray_09, fontSize = 12.sp)
        }
        // A null currency prints as empty text before the amount.
        RemisText(text = "${rq.currency ?: ""} ${Utility.numberToDecimalThousand(rq.totalAmount)}", color = primaryColor, fontSize = 14.sp, fontWeight = FontWeight.Bold)
    }
    Divider()
}

/** Uploaded file of a requisition's details: it becomes the requisition's attachment. */
class RequisitionDetailsUploadCallback(
    private val isUploadingDoc: MutableState<Boolean>,
    private val fileUri: MutableState<Uri?>,
    private val fileName: MutableState<String>,
    private val fileType: MutableState<String>,
    private val fileId: MutableState<String>,
    private val req: MutableState<Requisition?>,
    private val enabled: MutableState<Boolean>,
    private val enableAction: MutableState<Boolean>
) : (FileResponse?) -> Unit {
    /**
     * Clears the uploading flag first on both paths. A null response drops the picked file; a
     * result stores the id in the state and on the loaded requisition, then re-enables the
     * actions.
     */
    override fun invoke(response: FileResponse?) {
        isUploadingDoc.value = false
        if (response == null) {
            fileUri.value = null
            fileName.value = ""
            fileType.value = ""
        } else {
            // A null fileId becomes an empty string in the state but stays null on the
            // requisition.
            fileId.value = response.fileId ?: ""
            // If the requisition hasn't loaded, req.value is null, this line does nothing, and
            // only the state keeps the id.
            req.value?.fileId = response.fileId
            enableAction.value = true
        }
    }
}

/** Hides the sheet after an item was saved (RaiseRequisitionItemHandler). */
internal class HideSheetAfterResponseCoroutine(private val activity: RequisitionActivity) : suspend (CoroutineScope) -> Unit {
    /**
     * Turns the activity's suspend call into a suspend (CoroutineScope) -> Unit, the shape of a
     * launch block; the scope it is given goes unused.
     */
    override suspend fun invoke(scope: CoroutineScope) = activity.hideBottomSheetAfterResponse()
}

/** Hides the sheet before another page is picked (RaiseRequisitionItemHandler). */
internal class HideSheetAfterSubmitCoroutine(private val activity: RequisitionActivity) : suspend (CoroutineScope) -> Unit {
    /**
     * Same shape as above: a launch block that ignores its scope and calls the activity's suspend
     * hide.
     */
    override suspend fun invoke(scope: CoroutineScope) = activity.hideBottomSheetAfterSubmit()
}

/** Shows the sheet on the picked page (RaiseRequisitionItemHandler). */
internal class ShowSheetHalfExpandableCoroutine(
    private val activity: RequisitionActivity,
    private val skipHalfExpanded: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    /**
     * A launch block that passes the skip flag on to the activity's suspend show.
     */
    override suspend fun invoke(scope: CoroutineScope) = activity.showBottomSheetAllowingHalfExpanded(skipHalfExpanded)
}

/**
 * Each of these three builds a snackbar object for one reconciliation outcome and suspends in its
 * show call.
 */
internal suspend fun draftReconciled(activity: RequisitionActivity) = ReconcileRequestDraftSnackbar(activity).show()

internal suspend fun notDraftReconciled(activity: RequisitionActivity, response: Requisition) = ReconcileRequestStatusSnackbar(activity, response).show()

internal suspend fun reconcileErrorShown(activity: RequisitionActivity, message: String) = ReconcileRequestErrorSnackbar(activity, message).show()
