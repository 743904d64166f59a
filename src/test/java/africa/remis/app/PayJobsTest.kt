/*
 * Robolectric UI tests drive PayActivity through bank, phone and colleague transfers, and check
 * that the Firebase messaging service registers a new device token. Each test calls open first,
 * which signs in, sets the PIN on the server and launches the activity with a startDestination.
 * The fill helpers then type into the Compose form. answerPin takes the PinActivity request that
 * Pay or Continue queued and feeds a result back. Outcomes are checked through the API: wallet
 * balances, saved beneficiaries and registered devices, plus the shadow's record of started
 * activities, toasts and MediaStore inserts.
 */
package africa.remis.app

import africa.remis.app.services.MyFirebaseMessagingService
import africa.remis.app.ui.activities.NavigationActivity
import africa.remis.app.ui.activities.PayActivity
import africa.remis.app.ui.activities.PinActivity
import africa.remis.stub.TestBackend
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Build
import android.provider.MediaStore
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** PayActivity's jobs, opened as the payments menu opens it, and push notifications. */
@RunWith(AppTestRunner::class)
class PayJobsTest : UiTest() {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Set in open's onActivity callback, so every helper that shadows the activity needs open to
     * have run first.
     */
    private lateinit var activity: PayActivity

    @Before
    fun start() = AppStart.newProcess()

    /** Signs in, sets the transaction PIN 1234 up (as ProfileJobsTest.setsUpTheTransactionPin does) and opens a payment of the menu. */
    private fun open(destination: String, username: String = "ada", profile: String? = null) {
        signIn(username, profile)
        // The PIN is set on the server before launch, so the padded 1234 that answerPin hands back
        // is accepted and 9999 is refused as Invalid PIN.
        call { networkRequest().setUpPIN(username, Utility.padPassword("1234"), it) }
        // startDestination picks the form (bank_pay, remis_pay or staff_pay). The currency extra
        // is fixed at NGN, so every balance below is in naira.
        val intent = Intent(app, PayActivity::class.java).putExtra("startDestination", destination).putExtra("currency", "NGN")
        ActivityScenario.launch<PayActivity>(intent).onActivity { activity = it }
    }

    /** Waits for what the app does off the composition: network answers and results posted to the main looper. */
    private fun click(text: String) {
        waitFor(text)
        node(text).performClick()
    }

    /** A button's own click: a snackbar may lie over it. */
    private fun press(text: String) {
        waitFor(text)
        // Matching text and a click action together picks the button rather than a label with the
        // same words. The scroll is wrapped in runCatching because performScrollTo fails when the
        // node has no scrollable ancestor, and the click is sent anyway.
        compose.onNode(hasText(text) and hasClickAction()).also { runCatching { it.performScrollTo() } }.performSemanticsAction(SemanticsActions.OnClick)
    }

    /**
     * Reads the server's balance through the API for whoever is signed in. first throws if that
     * user has no wallet with this id.
     */
    private fun balance(walletId: String) =
        networkRequest().let { api -> call { api.getWallets(it) }.value!!.first { it.wallet!!.id == walletId }.wallet!!.balance }

    /** The PinActivity that Pay or Continue opened answers as it does once the PIN is typed. */
    private fun answerPin(pin: String?, resultCode: Int = Activity.RESULT_OK) {
        // The PIN screen is started after the app's own checks, so the test waits until a
        // start-for-result is queued rather than taking it at once.
        until { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PinActivity::class.java.name, request.intent.component!!.className)
        // A null PIN leaves the result without a PIN extra, as a cancelled PIN screen would.
        val data = Intent().apply { pin?.let { putExtra("PIN", Utility.padPassword(it)) } }
        // Emptying the queue leaves it holding only what the app starts after the PIN, such as the
        // share chooser or NavigationActivity.
        shadowOf(activity).clearNextStartedActivities()
        shadowOf(activity).receiveResult(request.intent, resultCode, data)
    }

    /** The bank transfer's form up to a resolved account name and an amount typed in kobo. */
    private fun fillBankTransfer(accountNumber: String = "0123456789", amount: String = "150000") {
        click("Select Bank")
        click("Guaranty Trust Bank")
        field("Enter account number").performTextInput(accountNumber)
        // The account name appears only after a bank and a ten-digit number are in, so the amount
        // is typed once the lookup has answered.
        waitFor("TUNDE BAKARE")
        // The amount is typed in kobo: the default 150000 shows as 1,500.00 and moves 1,500 naira.
        field("0.00").performTextInput(amount)
    }

    /** The phone transfer's form: a phone number and an amount on the keypad. */
    private fun fillRemisPay(phone: String, vararg keys: String) {
        waitFor("Enter phone number")
        field("Enter phone number").performTextInput(phone)
        // Each key is tapped as a clickable node with that text. "<" deletes the last digit, so
        // the keys 7, <, 3 leave 3.
        keys.forEach { compose.onNode(hasText(it) and hasClickAction()).performClick() }
    }

    @Test
    fun sendsMoneyToABankAccount() {
        open("bank_pay")
        fillBankTransfer()
        node("1,500.00").assertExists()
        field("What is it for?").performTextInput("Rent")
        // The form's only toggle is switched on here, which is what leaves TUNDE BAKARE among the
        // saved beneficiaries checked at the end.
        compose.onNode(isToggleable()).performScrollTo().performClick()
        press("Pay")
        answerPin("1234")
        waitFor("Transaction Successful")
        node("TUNDE BAKARE - 0123456789").assertExists()
        // 250,000 less the 1,500 sent gives 248,500.
        assertEquals(248_500.0, balance("w-ada"), 0.001)
        val api = networkRequest()
        // The empty argument asks for every saved beneficiary, and single requires exactly one.
        assertEquals("TUNDE BAKARE", call { api.getSavedBeneficiaries("", it) }.value!!.single().accountName)
    }

    @Test
    fun sendsMoneyToARemisUserByPhone() {
        open("remis_pay", "obi", "Personal")
        // The keys 5, 0, 0 make 500, shown as NGN 500.
        fillRemisPay("08030000001", "5", "0", "0")
        node("NGN 500").assertExists()
        press("Continue")
        answerPin("1234")
        waitFor("Transaction Successful")
        assertEquals(49_500.0, balance("w-obi-p"), 0.001)
        signIn("ada")
        // 08030000001 is ada's number, so ada ends at 250,000 plus 500.
        assertEquals(250_500.0, balance("w-ada"), 0.001)
    }

    @Test
    fun paysAColleague() {
        open("staff_pay", "obi", "Staff")
        waitFor("Chi Eze")
        field("Enter Amount").performTextInput("2500")
        click("08030000004")
        // Tapping the colleague's number is what sends the 2,500 and opens the PIN screen; there
        // is no separate Pay button.
        answerPin("1234")
        waitFor("Transaction Successful")
        assertEquals(97_500.0, balance("w-obi-s"), 0.001)
        signIn("chi")
        // obi's staff wallet falls from 100,000 to 97,500, and chi's rises from 20,000 to 22,500.
        assertEquals(22_500.0, balance("w-chi-s"), 0.001)
    }

    @Test
    fun sharesTheReceiptPdfThenGoesHome() {
        open("remis_pay", "obi", "Personal")
        fillRemisPay("08030000001", "5", "0")
        press("Continue")
        answerPin("1234")
        press("Receipt")
        // The receipt is saved as Download/Remis/transaction_receipt and offered to share.
        until { shadowOf(activity).peekNextStartedActivity() != null }
        val chooser = shadowOf(activity).nextStartedActivity
        // The app shares through a chooser whose EXTRA_INTENT is the actual ACTION_SEND of a PDF.
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("application/pdf" to Intent.ACTION_SEND, share.type to share.action)
        // single fails unless exactly one row went into MediaStore Downloads.
        val saved = shadowOf(app.contentResolver).insertStatements.single { it.uri == MediaStore.Downloads.EXTERNAL_CONTENT_URI }
        assertEquals("transaction_receipt", saved.contentValues.getAsString(MediaStore.Downloads.DISPLAY_NAME))
        press("Done")
        assertEquals(NavigationActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Done starts NavigationActivity and finishes PayActivity.
        assertTrue(activity.isFinishing)
    }

    // ---- rules and error paths ----

    @Test
    fun bankPay_paysOnlyATenDigitAccountTheBankNames() {
        open("bank_pay")
        click("Select Bank")
        click("Guaranty Trust Bank")
        field("0.00").performTextInput("5000")
        field("Enter account number").performTextInput("012345678")
        compose.waitForIdle()
        // Nine digits never trigger an account lookup, so Pay stays off.
        node("Pay").assertIsNotEnabled()
        // An eleventh digit is refused; a tenth that names no account toasts the server's answer.
        field("012345678").performTextInput("01")
        field("012345678").performTextInput("0")
        until { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Account not found", ShadowToast.getTextOfLatestToast())
        // A refused lookup leaves no account name, so Pay stays off.
        node("Pay").assertIsNotEnabled()
    }

    @Test
    fun transfers_showTheServersRefusalAndMoveNoMoney() {
        open("bank_pay")
        // 50000000 kobo is 500,000 naira, twice ada's 250,000, so the server refuses it.
        fillBankTransfer(amount = "50000000")
        press("Pay")
        answerPin("1234")
        waitFor("Insufficient balance")
        // A refusal re-enables Pay, so the same form can be sent again with another PIN.
        node("Pay").assertIsEnabled()
        press("Pay")
        answerPin("9999")
        waitFor("Invalid PIN")
        // A PIN screen left without a PIN sends nothing.
        press("Pay")
        answerPin(null, Activity.RESULT_CANCELED)
        assertEquals("User Cancelled", ShadowToast.getTextOfLatestToast())
        // None of the three attempts moved money; the balance is still the starting 250,000.
        assertEquals(250_000.0, balance("w-ada"), 0.001)
    }

    @Test
    fun remisPay_asksWhichWalletWhenTheRecipientHasSeveral() {
        open("remis_pay")
        // The keys 7, <, 3 leave an amount of 3, shown as NGN 3.
        fillRemisPay("08030000002", "7", "<", "3")
        node("NGN 3").assertExists()
        press("Continue")
        waitFor("Choose the recipient's wallet")
        // 08030000002 has several wallets, so the app asks which one before the PIN; the staff
        // wallet is picked.
        click("Staff Wallet (Staff)")
        answerPin("1234")
        waitFor("Transaction Successful")
        signIn("obi", "Staff")
        // obi's staff wallet goes from 100,000 to 100,003.
        assertEquals(100_003.0, balance("w-obi-s"), 0.001)
    }

    @Test
    fun registersTheDeviceOnANewToken() {
        signIn("obi", "Personal")
        // The service is built and created outside any activity, as the platform would start it.
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        service.onNewToken("device-token-1")
        // The registration is sent off the main thread, so the test idles until the stub server
        // holds a device for obi.
        idleUntil { TestBackend.server.devices("obi").isNotEmpty() }
        val device = TestBackend.server.devices("obi").single()
        assertEquals("device-token-1", device["deviceToken"])
        // The platform is sent as "Android" plus the OS release of the running build.
        assertEquals("Android ${Build.VERSION.RELEASE}", device["devicePlatform"])
    }
}
