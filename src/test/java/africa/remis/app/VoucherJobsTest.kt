/*
 * Tests VoucherActivity as the company admin. open signs in and launches NavigationActivity, then
 * waits for its start-up sync to store the company and wallet. It taps More, then Vouchers, and
 * launches the recorded VoucherActivity intent itself after closing Home. Clicks go through the
 * semantic OnClick action. Results are checked on screen and through getVouchers and getWallets,
 * and the company wallet is expected to start at 1,000,000.
 */
package africa.remis.app

import africa.remis.app.network.models.request.VoucherRequest
import africa.remis.app.network.models.request.VoucherRequestItem
import africa.remis.app.store.models.Company
import africa.remis.app.ui.activities.NavigationActivity
import africa.remis.app.ui.activities.VoucherActivity
import android.app.Application
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** VoucherActivity's jobs, opened from the More tab's "Vouchers" entry. */
@RunWith(AppTestRunner::class)
class VoucherJobsTest : UiTest() {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun start() = AppStart.newProcess()

    /** Signs the company's admin in, opens Home, then More → Vouchers. */
    private fun open() {
        signIn("admin", "Admin")
        val home = ActivityScenario.launch<NavigationActivity>(Intent(app, NavigationActivity::class.java))
        compose.waitUntil(WAIT) { compose.onAllNodesWithText("More").fetchSemanticsNodes().isNotEmpty() }
        // Home's start-up sync stores the company and the wallet that vouchers are generated with.
        idleUntil { Company.getCompany(networkRequest().dataManager) != null && storedUser().defaultWallet.isNotEmpty() }
        // "More" can match several nodes; the last one is taken as the tab.
        compose.onAllNodesWithText("More").onLast().performSemanticsAction(SemanticsActions.OnClick)
        click("Vouchers")
        // Robolectric only records the start, so the test checks the intent and launches it
        // itself.
        compose.waitUntil(WAIT) { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        // The class and start destination are compared as one pair.
        assertEquals(VoucherActivity::class.java.name to "voucher_dashboard", intent.component!!.className to intent.getStringExtra("startDestination"))
        home.close()
        ActivityScenario.launch<VoucherActivity>(intent)
    }

    /**
     * Unlike UiTest's finders, this targets a clickable node with exactly this text, so "Generate"
     * does not match "Generate Vouchers".
     */
    private fun click(text: String) {
        waitFor(text)
        button(text).performSemanticsAction(SemanticsActions.OnClick)
    }

    private fun vouchers() = networkRequest().let { api -> call { api.getVouchers(it) }.value!!.data.vouchers }

    /**
     * Returns the balance of the wallet whose id is w-company; first throws if the server lists no
     * such wallet.
     */
    private fun companyBalance() =
        networkRequest().let { api -> call { api.getWallets(it) }.value!!.first { it.wallet!!.id == "w-company" }.wallet!!.balance }

    /** The generate sheet filled in: amount per voucher, validity in days and how many. */
    private fun fillGenerate(amount: String, days: String, count: String) {
        click("Generate Vouchers")
        field("Amount per voucher").performTextInput(amount)
        field("Validity (days)").performTextInput(days)
        // The count field is found by its prefilled "1" and has its text replaced, because typing
        // would append to that value.
        field("1").performTextReplacement(count)
    }

    @Test
    fun listsVouchersAndShowsOnesDetails() {
        signIn("admin", "Admin")
        val api = networkRequest()
        // One voucher is made through the API before the screen opens, so the list has exactly one
        // entry to show.
        call { api.createVoucher("c-demo", VoucherRequest("w-company", listOf(VoucherRequestItem(2500.0, 7))), it) }
        val pin = vouchers().single().pin
        open()
        waitFor("Available")
        click(pin)
        waitFor("Voucher $pin")
        waitFor("Amount: 2,500.00")
        waitFor("Expires: ")
    }

    @Test
    fun generatesVouchers() {
        open()
        fillGenerate("1000", "7", "2")
        // A fee of 50.00 per voucher is shown for an amount of 1000.
        waitFor("Fee 50.00 each")
        click("Generate")
        waitFor("Voucher Created")
        // Two "Available" labels mean both new vouchers are listed.
        compose.waitUntil(WAIT) { compose.onAllNodesWithText("Available").fetchSemanticsNodes().size == 2 }
        assertEquals(listOf(1000.0, 1000.0), vouchers().map { it.amount })
        // 1,000,000 − 2 × (1,000 + 50 fee) = 997,900.
        assertEquals(1_000_000.0 - 2 * 1050, companyBalance(), 0.001)
    }

    // ---- rules and error paths ----

    @Test
    fun generate_needsEveryFieldAndShowsTheServersRefusal() {
        open()
        click("Generate Vouchers")
        field("Amount per voucher").performTextInput("600000")
        // With only the amount filled, Generate stays disabled.
        button("Generate").assertIsNotEnabled()
        field("Validity (days)").performTextInput("30")
        // A count of 0 still leaves Generate disabled.
        field("1").performTextReplacement("0")
        button("Generate").assertIsNotEnabled()
        // Two vouchers of 600,000 and their fees cost more than the company wallet holds.
        field("0").performTextReplacement("2")
        button("Generate").assertIsEnabled().performSemanticsAction(SemanticsActions.OnClick)
        // The server's refusal shows on screen, no voucher is created and the balance stays
        // unchanged.
        waitFor("Insufficient balance")
        assertTrue(vouchers().isEmpty())
        assertEquals(1_000_000.0, companyBalance(), 0.001)
    }
}
