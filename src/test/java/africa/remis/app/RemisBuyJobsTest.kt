/*
 * Robolectric UI tests drive RemisBuyActivity: airtime, bill payments and staff trips, checked
 * against the stub backend. open signs in, sets the PIN 1234 on the server, launches the activity
 * and waits for its title. Each test then taps through the cards by visible text. When Continue or
 * Proceed queues a PinActivity request, answerPin takes it and feeds back a PIN or a cancellation.
 * Money moved is checked through getWallets, against ada's starting 250,000 in w-ada.
 */
package africa.remis.app

import africa.remis.app.ui.activities.PinActivity
import africa.remis.app.ui.activities.RemisBuyActivity
import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** RemisBuyActivity's jobs, opened as the payments menu opens it. */
@RunWith(AppTestRunner::class)
class RemisBuyJobsTest : UiTest() {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Set in open's onActivity callback, so answerPin works only after open.
     */
    private lateinit var activity: RemisBuyActivity

    @Before
    fun start() = AppStart.newProcess()

    /** Signs in, sets the transaction PIN 1234 up (as ProfileJobsTest.setsUpTheTransactionPin does) and opens Remis Buy. */
    private fun open(username: String = "ada", profile: String? = null) {
        signIn(username, profile)
        val api = networkRequest()
        call { api.setUpPIN(username, Utility.padPassword("1234"), it) }
        ActivityScenario.launch<RemisBuyActivity>(Intent(app, RemisBuyActivity::class.java)).onActivity { activity = it }
        // Waiting for the title keeps tests from tapping before the first composition.
        waitFor("Remis Buy")
    }

    /**
     * Waits until no node shows the text, for removals that finish off the main thread.
     */
    private fun gone(text: String) = compose.waitUntil(WAIT) {
        compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty()
    }

    private fun click(text: String) = node(text).performClick()

    private fun balance(walletId: String = "w-ada") =
        networkRequest().let { api -> call { api.getWallets(it) }.value!!.first { it.wallet!!.id == walletId }.wallet!!.balance }

    /** The PinActivity that Continue or Proceed opened answers as it does once the PIN is typed. */
    private fun answerPin(pin: String?, resultCode: Int = Activity.RESULT_OK) {
        // Takes the request without waiting, so it must follow the click that started PinActivity.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PinActivity::class.java.name, request.intent.component!!.className)
        val data = Intent().apply { pin?.let { putExtra("PIN", Utility.padPassword(it)) } }
        shadowOf(activity).receiveResult(request.intent, resultCode, data)
    }

    /** Buys 1,500 of airtime for 08030000002 with the PIN 1234 and waits for the balance to show it. */
    private fun buyAirtime() {
        click("Buy Airtime")
        waitFor("How much airtime would you like to buy (NGN)")
        field("Enter phone number").performTextInput("08030000002")
        // The amount field is replaced rather than appended to, and 1500 shows as 1,500.
        field("0.00").performTextReplacement("1500")
        node("1,500").assertExists()
        click("Continue")
        answerPin("1234")
        // 250,000 less 1,500 is 248,500; waiting on the server's balance covers the asynchronous
        // purchase.
        compose.waitUntil(WAIT) { balance() == 248_500.0 }
    }

    /**
     * Tapping the card, the biller and the item leads to that item's validation screen, whose
     * title waits for the last step.
     */
    private fun openBill(card: String, biller: String, item: String) {
        click(card)
        waitFor(biller)
        click(biller)
        waitFor(item)
        click(item)
        waitFor("$item Validation")
    }

    @Test
    fun buysAirtime() {
        open()
        buyAirtime()
        // The form is cleared for the next purchase, and the number is a recent recipient now.
        field("Enter phone number").assertExists()
        // After a purchase the form is empty again, so Continue is off.
        node("Continue").assertIsNotEnabled()
        compose.onNodeWithContentDescription("Back").performClick()
        click("Buy Airtime")
        waitFor("Recent recipients")
        // The recipient just paid appears by name and fills in the number 08030000002.
        click("Obi Okonkwo")
        field("08030000002").assertExists()
    }

    @Test
    fun paysAnElectricityBill() {
        open()
        openBill("Electricity", "Ikeja Electric", "Ikeja Electric Prepaid")
        field("Enter Meter Number").performTextInput("45067198812")
        // Validation must return a customer name before an amount can be paid.
        click("Validate")
        waitFor("NGOZI EZE")
        field("Enter amount").performTextInput("5000")
        click("Proceed")
        answerPin("1234")
        waitFor("Bill Payment Successful")
        waitFor("Token: ")
        // The balance falls by the 5,000 typed and a further 100.
        assertEquals(250_000.0 - 5_000 - 100, balance(), 0.001)
    }

    @Test
    fun viewsRequestsAndDeletesTrips() {
        open("obi", "Staff")
        click("Book Now")
        waitFor("Airport run")
        click("Pending Trips")
        waitFor("Site visit")
        // The pending tab lists only pending trips, so the booked Airport run is not shown.
        assertTrue(compose.onAllNodesWithText("Airport run").fetchSemanticsNodes().isEmpty())
        click("Delete Trip")
        gone("Site visit")
        click("Request Remis Trip")
        waitFor("Name your trip")
        field("Name your trip").performTextInput("Client meeting")
        click("Select Group")
        click("Operations")
        field("Input comment").performTextInput("Board meeting at VI")
        // Matching a click action picks the button rather than another node with the text Request
        // Trip.
        compose.onNode(hasText("Request Trip") and hasClickAction()).performClick()
        idleUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals("Trip requested", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        waitFor("Client meeting")
        val api = networkRequest()
        val pending = call { api.getTrips("", it) }.value!!.data
        // Only the new trip is pending, with the Operations group's id, which also shows the
        // deleted Site visit is gone on the server.
        assertEquals(listOf("Client meeting" to "g-ops"), pending.map { it.name to it.groupId })
    }

    // ---- rules and error paths ----

    @Test
    fun airtimeNeedsAPhoneAnAmountAndTheRightPin() {
        open()
        // A personal profile is offered no Remis Transport.
        assertTrue(compose.onAllNodesWithText("Remis Transport").fetchSemanticsNodes().isEmpty())
        click("Buy Airtime")
        waitFor("How much airtime")
        field("Enter phone number").performTextInput("08031234567")
        node("Continue").assertIsNotEnabled()
        // An amount of 0 still leaves Continue off; 200 turns it on.
        field("0.00").performTextReplacement("0")
        node("Continue").assertIsNotEnabled()
        field("0").performTextReplacement("200")
        node("Continue").assertIsEnabled()
        click("Continue")
        answerPin(null, Activity.RESULT_CANCELED)
        assertEquals("User Cancelled", ShadowToast.getTextOfLatestToast())
        // A cancelled PIN sends nothing and leaves Continue on for another try.
        node("Continue").assertIsEnabled()
        click("Continue")
        answerPin("9999")
        idleUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals("Invalid PIN", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        // Neither the cancelled nor the wrong-PIN attempt moved money.
        assertEquals(250_000.0, balance(), 0.001)
    }

    /** Where the device groups thousands with a dot, the amount bought is still the amount typed. */
    @Test
    fun airtimeAmountKeepsItsThousandsWhateverTheLocale() {
        val locale = Locale.getDefault()
        // The default locale is swapped for the test and restored in finally, so later tests keep
        // the original grouping.
        Locale.setDefault(Locale.GERMANY)
        try {
            open()
            // buyAirtime still expects 1,500 shown and 248,500 left, so under German grouping the
            // amount must be read the same.
            buyAirtime()
        } finally {
            Locale.setDefault(locale)
        }
    }

    @Test
    fun aBillIsValidatedAndItsAmountKeptInRange() {
        open()
        openBill("Electricity", "Eko Electric", "EKEDC Prepaid")
        field("Enter Meter Number").performTextInput("123")
        click("Validate")
        // An unknown customer gets no name and stays to be validated.
        compose.waitUntil(WAIT) { compose.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).fetchSemanticsNodes().isEmpty() }
        node("Validate").assertIsNotEnabled()
        field("123").performTextReplacement("04281234567")
        click("Validate")
        waitFor("KUNLE ADEYEMI")
        field("Enter amount").performTextInput("500")
        click("Proceed")
        // 500 is below the 1,000 minimum, so Proceed shows the range instead of asking for the
        // PIN.
        waitFor("Amount must be between 1000.0 and 200000.0")
        // No PinActivity was started, so no payment could be made.
        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }

    @Test
    fun mobileDataSkipsValidation() {
        open()
        openBill("Mobile Data", "MTN", "MTN 3GB Data")
        field("Enter Mobile Number").performTextInput("08031234567")
        // A data item has a fixed price, so there is no validation step and no amount to type.
        click("Proceed")
        answerPin("1234")
        waitFor("Bill Payment Successful")
        // The balance falls by the item's 2,500.
        assertEquals(250_000.0 - 2_500, balance(), 0.001)
    }
}
