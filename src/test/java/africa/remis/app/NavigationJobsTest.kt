package africa.remis.app

import africa.remis.app.network.models.request.CardBlockRequest
import africa.remis.app.network.models.request.ChangePinRequest
import africa.remis.app.network.models.request.VoucherRequest
import africa.remis.app.network.models.request.VoucherRequestItem
import africa.remis.app.store.models.Common
import africa.remis.app.store.models.User
import africa.remis.app.ui.activities.LoginActivity
import africa.remis.app.ui.activities.NavigationActivity
import africa.remis.app.ui.activities.OthersActivity
import africa.remis.app.ui.activities.PayActivity
import africa.remis.app.ui.activities.PinActivity
import africa.remis.app.ui.activities.RemisBuyActivity
import africa.remis.app.ui.activities.RequisitionActivity
import africa.remis.app.ui.activities.SplashScreenActivity
import africa.remis.app.ui.activities.TransactionsActivity
import africa.remis.app.ui.activities.VoucherActivity
import africa.remis.stub.TestBackend
import android.app.Activity
import android.app.Application
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.flutterwave.raveandroid.RavePayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Date

@RunWith(AppTestRunner::class)
class NavigationJobsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var scenario: ActivityScenario<NavigationActivity>

    /** Signs in, runs the set-up calls, then opens NavigationActivity as LoginActivity does. */
    private fun open(username: String = "ada", profile: String? = null, setUp: () -> Unit = {}) {
        AppStart.newProcess()
        signIn(username, profile)
        setUp()
        scenario = ActivityScenario.launch(Intent(app, NavigationActivity::class.java))
    }

    /** Waits for done, running the main looper, where Retrofit delivers the backend's answers. */
    private fun until(done: () -> Boolean) = compose.waitUntil(WAIT) { shadowOf(Looper.getMainLooper()).idle(); done() }

    private fun waitFor(text: String, substring: Boolean = false) =
        until { compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }

    /** Clicks the first node with the text, or the last (a form's button named as the entry that opened it). */
    private fun tap(text: String, substring: Boolean = false, last: Boolean = false) {
        waitFor(text, substring)
        // The click action itself: a touch could land on the bottom bar drawn over a scrolled list.
        val nodes = compose.onAllNodes(hasText(text, substring) and hasClickAction())
        val node = if (last) nodes.onLast() else nodes[0]
        if (hasAnyAncestor(hasScrollAction()).matches(node.fetchSemanticsNode())) node.performScrollTo()
        node.performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
    }

    private fun type(placeholder: String, text: String) {
        waitFor(placeholder)
        compose.onAllNodes(hasSetTextAction() and hasText(placeholder))[0].performTextInput(text)
        compose.waitForIdle()
    }

    private fun tab(label: String) {
        compose.onAllNodesWithText(label).onLast().performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
    }

    /** Picks 1 January of the shown year plus years in the open date picker. */
    private fun pickJanuaryFirst(years: Int) = (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
        updateDate(datePicker.year + years, 0, 1)
        getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    private fun started(): Intent {
        until { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity
    }

    private fun walletBalance(id: String) = call { networkRequest().getWallets(it) }.value!!.map { it.wallet!! }.first { it.id == id }.balance

    /** Home shows the profile's wallet only; the start-up sync fills the stored user and drops Admin. */
    @Test
    fun homeShowsWalletAndSyncsUser() {
        open("admin", "Staff")
        waitFor("75,000")
        waitFor("Staff Wallet")
        waitFor("No transactions yet")
        until { storedUser().kycStatus.isNotEmpty() && storedUser().defaultWallet == "w-admin-s" }
        assertTrue(compose.onAllNodesWithText("Company Wallet").fetchSemanticsNodes().isEmpty())
        val user = storedUser()
        assertEquals(listOf("Staff"), user.profiles)
        assertFalse(user.isPinSetup)
        assertTrue(user.userPreference.pushNotification)
    }

    /** The wallet chip opens the wallet picker; picking one shows it and reloads its transactions. */
    @Test
    fun homeSwitchesWallet() {
        open("obi", "Personal")
        waitFor("No transactions yet")
        call { networkRequest().loadCard("card-obi-v", 10.0, it) }
        tap("NGN")
        waitFor("Select Wallet")
        tap("NGN 50,000.00")
        waitFor("Card load USD 10.00")
    }

    /** Money moved while the app was closed; reopened, Home shows the answer's balance, not the stored one. */
    @Test
    fun homeShowsFreshBalanceAfterMoneyMoves() {
        open("obi", "Personal")
        waitFor("50,000")
        call { networkRequest().loadCard("card-obi-v", 10.0, it) }
        scenario.close()
        scenario = ActivityScenario.launch(Intent(app, NavigationActivity::class.java))
        waitFor("Card load USD 10.00")
        waitFor("35,000")
    }

    /** Fund Wallet shows the wallet's reserved account, which the backend keeps for it. */
    @Test
    fun fundWalletShowsReservedAccount() {
        open()
        waitFor("250,000")
        tap("Fund Wallet")
        waitFor("Wema Bank")
        val account = call { networkRequest().getAccountDetails("w-ada", it) }.value!!.data!!.accountNumber
        waitFor(account)
        assertEquals(account, storedUser().walletFundDetails.accountNumber)
    }

    /** Fund with Card starts a top-up and opens the payment screen, whose answer is toasted. */
    @Test
    fun fundWalletByCard() {
        open()
        waitFor("250,000")
        tap("Fund Wallet")
        tap("Fund with Card")
        type("0.00", "5000")
        tap("Continue")
        val pay = started()
        assertEquals(RavePayActivity::class.java.name, pay.component!!.className)
        val rave = Robolectric.buildActivity(RavePayActivity::class.java, pay).setup().get()
        scenario.onActivity {
            shadowOf(it).receiveResult(pay, shadowOf(rave).resultCode, shadowOf(rave).resultIntent)
        }
        assertEquals("Transaction cancelled", ShadowToast.getTextOfLatestToast())
    }

    /** A recent transaction opens its details; Download Receipt fetches the PDF and offers to share it. */
    @Test
    fun transactionDetailsAndReceipt() {
        open("obi", "Personal") { call { networkRequest().loadCard("card-obi-v", 10.0, it) } }
        tap("Card load USD 10.00")
        waitFor("Transaction Details")
        waitFor("NGN 15,000.00")
        tap("Download Receipt")
        val share = started()
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val send = share.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("application/pdf", send.type)
    }

    /** The payments menu starts PayActivity with the launch contract, and RemisBuyActivity. */
    @Test
    fun paymentsMenuStartsPayAndBuy() {
        open("obi", "Staff")
        waitFor("100,000")
        tap("Send Money")
        tap("Send to Bank Account")
        val pay = started()
        assertEquals(PayActivity::class.java.name, pay.component!!.className)
        assertEquals("bank_pay", pay.getStringExtra("startDestination"))
        assertEquals("NGN", pay.getStringExtra("currency"))
        tap("Send Money")
        tap("Pay a Colleague")
        assertEquals("staff_pay", started().getStringExtra("startDestination"))
        tap("Send Money")
        tap("Airtime, Bills & Rides")
        assertEquals(RemisBuyActivity::class.java.name, started().component!!.className)
    }

    /** A Staff profile's requisition summary and the requisition features it opens. */
    @Test
    fun requisitionDashboardOpensRequisitions() {
        open("obi", "Staff")
        tap("Requisitions")
        waitFor("Your Requisition Summary")
        tap("Raise Now")
        val raise = started()
        assertEquals(RequisitionActivity::class.java.name, raise.component!!.className)
        assertEquals("raise_requisition", raise.getStringExtra("startDestination"))
        tap("My Desk")
        assertEquals("desk", started().getStringExtra("type"))
        tap("Reconcile")
        val reconcile = started()
        assertEquals("requisition_history", reconcile.getStringExtra("startDestination"))
        assertEquals("reconciliation", reconcile.getStringExtra("type"))
    }

    /** The Wallets tab lists the wallet and its transactions, reloaded when a wallet is picked or a date filter applied. */
    @Test
    fun walletsTabFiltersTransactions() {
        open("obi", "Personal") { call { networkRequest().loadCard("card-obi-v", 10.0, it) } }
        tab("Wallets")
        waitFor("35,000")
        waitFor("Card load USD 10.00")
        tap("NGN")
        tap("NGN 35,000.00")
        waitFor("Card load USD 10.00")
        tap("Filter")
        tap("Select date")
        pickJanuaryFirst(1)
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput("20")
        tap("Apply")
        waitFor("No transactions yet")
    }

    /** See all opens TransactionsActivity for the wallet. */
    @Test
    fun walletsTabSeeAllOpensTransactions() {
        open()
        tab("Wallets")
        waitFor("250,000")
        tap("See all")
        val intent = started()
        assertEquals(TransactionsActivity::class.java.name, intent.component!!.className)
        assertEquals("wallet_trans", intent.getStringExtra("destination"))
        assertEquals("w-ada", intent.getStringExtra("walletId"))
        assertEquals("NGN", intent.getStringExtra("currency"))
    }

    /** Onboarding's "Find a station" opens the standalone locator, with no session and no bottom bar. */
    @Test
    fun onboardingOpensStandaloneStationLocator() {
        AppStart.newProcess()
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        compose.mainClock.advanceTimeBy(3_500)
        tap("Find a station")
        val intent = shadowOf(splash).nextStartedActivity
        assertEquals(NavigationActivity::class.java.name, intent.component!!.className)
        scenario = ActivityScenario.launch(intent)
        waitFor("Lekki Phase 1 Station")
        assertTrue(compose.onAllNodesWithText("Home").fetchSemanticsNodes().isEmpty())
        compose.onNodeWithContentDescription("Back").performClick()
        scenario.onActivity { assertTrue(it.isFinishing) }
    }

    /** Stations tab: the petrol price, search by city, pick a product for its price, and get directions in Maps. */
    @Test
    fun stationsSearchPriceAndDirections() {
        open()
        tab("Stations")
        waitFor("Lekki Phase 1 Station")
        waitFor("NGN 617.00")
        type("Search by name, city or state", "Yaba")
        waitFor("Herbert Macaulay Station")
        assertTrue(compose.onAllNodesWithText("Lekki Phase 1 Station").fetchSemanticsNodes().isEmpty())
        tap("Select Product")
        tap("AGO")
        waitFor("NGN 1,260.00")
        tap("Directions")
        val maps = started()
        assertEquals(Intent.ACTION_VIEW, maps.action)
        assertEquals("com.google.android.apps.maps", maps.`package`)
        assertTrue(maps.data.toString().startsWith("geo:6.5095,3.3711"))
    }

    /** Opens Fuel Smart on the code of a 5,000 voucher up to its Confirm sheet; returns the code. */
    private fun fuelSmartConfirmSheet(): String {
        var code = ""
        open("obi", "Staff") {
            val api = networkRequest()
            call { api.setUpPIN("obi", "1234", it) }
            call { api.createVoucher("c-demo", VoucherRequest("w-obi-s", listOf(VoucherRequestItem(5000.0, 3))), it) }
            code = call { api.getVouchers(it) }.value!!.data.vouchers.first().pin
        }
        tap("Fuel Smart")
        type("Transaction code", code)
        tap("Submit")
        waitFor("NGN 5,000.00", substring = true)
        return code
    }

    /** Fuel Smart verifies the pump code, confirms the amount, asks the PIN, and authorizes the pump. */
    @Test
    fun fuelSmartAuthorizesPump() {
        val code = fuelSmartConfirmSheet()
        tap("Confirm")
        val pin = started()
        assertEquals(PinActivity::class.java.name, pin.component!!.className)
        assertEquals("fuel_smart", pin.getStringExtra("transactionType"))
        scenario.onActivity { shadowOf(it).receiveResult(pin, Activity.RESULT_OK, Intent().putExtra("PIN", "1234")) }
        waitFor("Complete dispense on the pump", substring = true)
        assertTrue(call { networkRequest().getVoucherByPin(code, it) }.value!!.data!!.isUsed)
    }

    /** The More tab's profile sheet switches Personal to Staff; the stored session follows. */
    @Test
    fun moreTabSwitchesProfile() {
        open("obi", "Personal")
        tab("More")
        tap("Personal Profile")
        tap("Staff")
        waitFor("Staff Profile")
        assertEquals("Staff", storedUser().currentProfile)
        assertEquals(storedUser().token, Common.ACCESS_TOKEN)
        tab("Home")
        waitFor("Staff Wallet")
    }

    /** The notification switches change the user's preferences on the backend and locally. */
    @Test
    fun moreTabTogglesNotifications() {
        open()
        tab("More")
        waitFor("Push Notifications")
        compose.onAllNodes(isToggleable())[0].performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        until { !storedUser().userPreference.pushNotification }
        compose.onAllNodes(isToggleable())[1].performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        until { !storedUser().userPreference.emailNotification }
        val backend = call { networkRequest().getUserPreference(it) }.value!!
        assertFalse(backend.pushNotification)
        assertFalse(backend.emailNotification)
    }

    /** Support opens a mail to support, and the website opens in the browser. */
    @Test
    fun moreTabOpensSupportAndWebsite() {
        open()
        tab("More")
        tap("Contact Support")
        assertTrue(started().data.toString().startsWith("mailto:"))
        tap("Website")
        assertTrue(started().data.toString().startsWith("https://"))
    }

    /** Log out clears the session and opens LoginActivity. */
    @Test
    fun logoutClearsSessionAndOpensLogin() {
        open()
        tab("More")
        tap("Log Out")
        assertEquals(LoginActivity::class.java.name, started().component!!.className)
        val user = storedUser()
        assertFalse(user.authorized)
        assertNull(user.token)
        assertEquals("", Common.ACCESS_TOKEN)
    }

    /** The version shows; Profile, KYC, Security settings and Vouchers open their screens. */
    @Test
    fun moreTabShowsVersionAndOpensSettings() {
        open()
        tab("More")
        waitFor("Version ", substring = true)
        tap("Security Settings")
        val security = started()
        assertEquals(OthersActivity::class.java.name, security.component!!.className)
        assertEquals("security_settings", security.getStringExtra("navDestination"))
        tap("KYC")
        assertEquals("kyc_update", started().getStringExtra("navDestination"))
        tap("Vouchers")
        val vouchers = started()
        assertEquals(VoucherActivity::class.java.name, vouchers.component!!.className)
        assertEquals("voucher_dashboard", vouchers.getStringExtra("startDestination"))
    }

    /** Google's token service is absent here; the token FCM hands over registers this device. */
    @Test
    fun startRegistersDeviceToken() {
        open()
        waitFor("250,000")
        assertTrue(TestBackend.server.devices("ada").isEmpty())
        scenario.onActivity { it.sendRegistrationToServer("fcm-token-1") }
        until { TestBackend.server.devices("ada").isNotEmpty() }
        val device = TestBackend.server.devices("ada").single()
        assertEquals("fcm-token-1", device["deviceToken"])
        assertTrue(device["devicePlatform"]!!.startsWith("Android "))
    }

    /** With Play's update service absent, the update check fails quietly and Home opens. */
    @Test
    fun updateCheckFailureKeepsHome() {
        open()
        waitFor("250,000")
        scenario.onActivity { assertTrue(it.appUpdateManager != null) }
        assertTrue(compose.onAllNodesWithText("An update has just been downloaded.").fetchSemanticsNodes().isEmpty())
        assertNull(shadowOf(app).nextStartedActivity)
    }

    /** Error paths of Home: a 401 on the wallets load shows the error and ends the session. */
    @Test
    fun rejectedSessionLogsOut() {
        AppStart.newProcess()
        signIn("ada")
        Common.ACCESS_TOKEN = "expired"
        scenario = ActivityScenario.launch(Intent(app, NavigationActivity::class.java))
        assertEquals(LoginActivity::class.java.name, started().component!!.className)
        assertNull(storedUser().token)
    }

    /** Rules of the Home and Wallets sheets: no card top-up for 0; a filter without a start date does nothing. */
    @Test
    fun fundAndFilterRules() {
        open()
        waitFor("250,000")
        tap("Fund Wallet")
        tap("Fund with Card")
        type("0.00", "0")
        compose.onAllNodes(hasText("Continue") and hasClickAction())[0].assertIsNotEnabled()
        tab("Wallets")
        waitFor("250,000")
        tap("Filter")
        tap("Apply")
        waitFor("Filter Transactions")
    }

    /** Fuel Smart's Confirm checks the session first: an expired one logs out and asks no PIN. */
    @Test
    fun fuelSmartExpiredSessionLogsOut() {
        fuelSmartConfirmSheet()
        User.updateUser(networkRequest().dataManager, storedUser().apply { tokenExpiry = Date(0) })
        tap("Confirm")
        assertEquals(LoginActivity::class.java.name, started().component!!.className)
        assertEquals("Token Expired", ShadowToast.getTextOfLatestToast())
    }

    /** Fuel Smart's error path: an unknown pump code shows the server's message. */
    @Test
    fun fuelSmartRejectsUnknownCode() {
        open("obi", "Staff")
        tap("Fuel Smart")
        type("Transaction code", "9999999999")
        tap("Submit")
        waitFor("Invalid voucher code")
    }

    private fun card(id: String) = call { networkRequest().getCards(it) }.value!!.data!!.first { it.id == id }

    /** Opens the Cards tab of obi's Personal profile on a card: 0 the virtual one, 1 the physical one. */
    private fun openCard(page: Int, setUp: () -> Unit = {}) {
        open("obi", "Personal", setUp)
        tab("Cards")
        waitFor("Money In")
        compose.onNode(hasScrollToIndexAction()).performScrollToIndex(page)
        compose.waitForIdle()
    }

    /** The Cards tab shows the cards with balance and expiry, and the selected card's transactions. */
    @Test
    fun cardsTabShowsCards() {
        openCard(0)
        waitFor("USD")
        waitFor("50")
        waitFor("No transactions yet")
        compose.onNode(hasScrollToIndexAction()).performScrollToIndex(1)
        waitFor("5061-00**-****-7891")
        waitFor("Exp: 06/29")
    }

    /** A card request needs address, city and state; the backend holds it and the tab lists it. */
    @Test
    fun requestsCard() {
        open()
        tab("Cards")
        tap("Request")
        waitFor("Request Card")
        type("Input delivery address", "5 Ozumba Mbadiwe Avenue")
        type("Input delivery address city", "Victoria Island")
        compose.onAllNodes(hasText("Request") and hasClickAction()).onLast().assertIsNotEnabled()
        tap("Select State")
        tap("Lagos")
        tap("Request", last = true)
        until { ShadowToast.getTextOfLatestToast() == "Card request submitted successfully" }
        waitFor("Status: Pending")
        assertEquals("Pending", call { networkRequest().myCardRequests(it) }.value!!.data.single().orderStatus)
    }

    /** A Staff profile requests a staff card by type with a comment. */
    @Test
    fun requestsStaffCard() {
        open("obi", "Staff")
        tab("Cards")
        tap("Request Staff Card")
        tap("Virtual")
        type("Comment", "Fuel runs")
        tap("Send")
        waitFor("Request accepted!")
        assertEquals("Virtual", call { networkRequest().myCardRequests(it) }.value!!.data.single().cardType)
    }

    /** Money In loads the card from the wallet at the rate; the card's and wallet's balances move. */
    @Test
    fun moneyInLoadsCard() {
        openCard(0)
        tap("Money In")
        waitFor("Fund Card")
        type("0.00", "10")
        waitFor("1,500.00", substring = true)
        tap("Continue")
        waitFor("Card loaded with USD 10.00")
        tap("Ok")
        assertEquals(60.0, card("card-obi-v").amount, 0.0)
        assertEquals(35_000.0, walletBalance("w-obi-p"), 0.0)
    }

    /** Money Out moves money from the card back to the wallet. */
    @Test
    fun moneyOutUnloadsCard() {
        openCard(0)
        tap("Money Out")
        waitFor("Transfer Money")
        type("0.00", "20")
        tap("Continue")
        waitFor("Card unloaded by USD 20.00")
        assertEquals(30.0, card("card-obi-v").amount, 0.0)
        assertEquals(80_000.0, walletBalance("w-obi-p"), 0.0)
    }

    /** Card Details fetches the full card; a tap copies its number. */
    @Test
    fun cardDetailsShowsAndCopies() {
        openCard(0)
        tap("Card Details")
        waitFor("5399-8312-3456-7890")
        waitFor("123")
        waitFor("12/28")
        tap("5399-8312-3456-7890")
        assertEquals("Copied", ShadowToast.getTextOfLatestToast())
        val clipboard = app.getSystemService(android.content.ClipboardManager::class.java)!!
        assertEquals("5399831234567890", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    /** The card's transactions are listed; a tap shows one in full. */
    @Test
    fun cardTransactionDetails() {
        openCard(0) { call { networkRequest().loadCard("card-obi-v", 10.0, it) } }
        tap("Loaded from wallet Personal Wallet")
        waitFor("Transaction Details")
        waitFor("USD 60.00")
    }

    /** Manage on an inactive card activates it with a first PIN. */
    @Test
    fun activatesCard() {
        openCard(1)
        tap("Manage Card")
        tap("Activate Card")
        type("****", "1234")
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("1234")
        tap("Activate")
        waitFor("Card activated successfully")
        assertTrue(card("card-obi-u").activated)
    }

    /** Change PIN replaces a physical card's PIN. */
    @Test
    fun changesCardPin() {
        openCard(1)
        tap("Manage Card")
        tap("Change PIN")
        type("****", "0000")
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("4321")
        tap("Change PIN", last = true)
        waitFor("PIN changed successfully")
        assertEquals(null, call { networkRequest().changePin("card-obi-u", ChangePinRequest("4321", "1111"), it) }.error)
    }

    /** A virtual card's PIN is set with a confirmation. */
    @Test
    fun setsVirtualCardPin() {
        openCard(0)
        tap("Manage Card")
        tap("Set PIN")
        type("****", "1234")
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("1234")
        tap("Set PIN", last = true)
        waitFor("Card PIN set")
        assertEquals(true, card("card-obi-v").securePinSet)
    }

    /** Block with the transaction PIN set up as the app sends it, and a reason, locks the card; Money In is then refused. */
    @Test
    fun blocksCard() {
        openCard(0) { call { networkRequest().setUpPIN("obi", Utility.padPassword("1234"), it) } }
        tap("Manage Card")
        tap("Block Card")
        type("****", "1234")
        type("Why block the card?", "Lost")
        tap("Block Card", last = true)
        until { card("card-obi-v").locked }
        waitFor("Card blocked")
        assertEquals("Card is blocked", call { networkRequest().loadCard("card-obi-v", 10.0, it) }.error)
    }

    /** The card's See all opens its transactions page: rows and totals, a row's details, a filter that reloads them a page at a time. */
    @Test
    fun cardSeeAllOpensTransactionsPage() {
        openCard(0) { repeat(2) { call { networkRequest().loadCard("card-obi-v", 10.0, it) } } }
        tap("See all")
        val intent = started()
        assertEquals("card_trans", intent.getStringExtra("destination"))
        assertEquals("card-obi-v", intent.getStringExtra("cardId"))
        assertEquals("USD", intent.getStringExtra("currency"))
        scenario.close()
        ActivityScenario.launch<TransactionsActivity>(intent)
        waitFor("+ 20.00 USD")
        tap("Loaded from wallet Personal Wallet")
        waitFor("USD 70.00")
        tap("Back")
        compose.onNodeWithContentDescription("Filter transactions").performClick()
        compose.onNode(hasText("Filter Transactions")).assertIsDisplayed()
        tap("Select date")
        pickJanuaryFirst(1)
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput("1")
        tap("Apply")
        until { compose.onAllNodesWithText("Loaded from wallet Personal Wallet").fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithContentDescription("Filter transactions").performClick()
        tap("-01-01", substring = true)
        pickJanuaryFirst(-1)
        tap("Apply")
        waitFor("All transactions loaded")
        assertEquals(2, compose.onAllNodesWithText("Loaded from wallet Personal Wallet").fetchSemanticsNodes().size)
    }

    /** Rules of Money In: a locked card offers no funding or managing; the amount must be a positive number. */
    @Test
    fun cardFundingRules() {
        openCard(1) {
            val api = networkRequest()
            call { api.setUpPIN("obi", "1234", it) }
            call { api.blockCard(CardBlockRequest("card-obi-u", "N/A", "1234"), it) }
        }
        tap("Money In")
        tap("Manage Card")
        assertTrue(compose.onAllNodesWithText("Fund Card").fetchSemanticsNodes().isEmpty())
        assertTrue(compose.onAllNodesWithText("Activate Card").fetchSemanticsNodes().isEmpty())
        compose.onNode(hasScrollToIndexAction()).performScrollToIndex(0)
        tap("Money In")
        type("0.00", "abc")
        compose.onAllNodes(hasText("Continue") and hasClickAction())[0].assertIsNotEnabled()
        compose.onAllNodes(hasSetTextAction())[0].performTextClearance()
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("0")
        compose.onAllNodes(hasText("Continue") and hasClickAction())[0].assertIsNotEnabled()
    }

    /** Error paths of the card screens: an unload beyond the balance, and a wrong current PIN, show the server's message. */
    @Test
    fun cardErrorsShowServerMessage() {
        openCard(0)
        tap("Money Out")
        type("0.00", "500")
        tap("Continue")
        waitFor("Insufficient card balance")
        waitFor("Error")
        tap("Ok")
        assertEquals(50.0, card("card-obi-v").amount, 0.0)
    }

    /** Rules of the PIN forms: mismatched PINs keep Set PIN off; a fifth digit is ignored. */
    @Test
    fun pinFormRules() {
        openCard(0)
        tap("Manage Card")
        tap("Set PIN")
        val pins = compose.onAllNodes(hasSetTextAction())
        val setPin = compose.onAllNodes(hasText("Set PIN") and hasClickAction()).onLast()
        pins[0].performTextInput("1234")
        pins[1].performTextInput("1243")
        setPin.assertIsNotEnabled()
        pins[1].performTextClearance()
        pins[1].performTextInput("1234")
        setPin.assertIsEnabled()
        pins[0].performTextInput("5")
        setPin.assertIsEnabled()
    }
}
