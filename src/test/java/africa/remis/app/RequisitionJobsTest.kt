/*
 * Drives RequisitionActivity under Robolectric and the Compose test rule against a seeded backend.
 * Each test signs a staff user in and launches the activity with the start-destination and
 * optional type extras a Home card passes. It then clicks through by visible text and checks the
 * server's copy with NetworkRequest calls. The helpers build on UiTest's waitFor, node and button:
 * click waits before it clicks, attach answers the document picker's recorded request, and
 * raisedByObi and actOnDesk set up approval states. Because open closes any earlier scenario
 * before it signs in and relaunches, one test can switch users partway through a flow.
 */
package africa.remis.app

import africa.remis.app.network.models.request.RequestComment
import africa.remis.app.network.models.request.RequisitionRequest
import africa.remis.app.network.models.response.Requisition
import africa.remis.app.network.models.response.RequisitionItem
import africa.remis.app.ui.activities.RequisitionActivity
import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** RequisitionActivity's jobs, opened as Home's requisition cards open it. */
@RunWith(AppTestRunner::class)
class RequisitionJobsTest : UiTest() {

    /**
     * A getter, not a stored value, so each use asks ApplicationProvider afresh.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Set only by open's onActivity callback, so it stays uninitialised until the first open.
     * attach needs it to read and answer the activity's pending startActivityForResult.
     */
    private lateinit var activity: RequisitionActivity
    /**
     * Null until the first open; kept so the next open can close the screen it launched.
     */
    private var scenario: ActivityScenario<RequisitionActivity>? = null

    /**
     * Runs before every test: resets app state through AppStart.newProcess, then grants
     * READ_MEDIA_IMAGES so tests that attach files run with that permission already held.
     */
    @Before
    fun start() {
        AppStart.newProcess()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
    }

    /** Signs in and opens a requisition screen with the extras of its Home card. */
    private fun open(username: String, destination: String, type: String? = null) {
        // Closes the screen from an earlier open in the same test, as when the desk test acts
        // first as one approver and then as another.
        scenario?.close()
        signIn(username, "Staff")
        // startDestination picks the activity's first screen; these tests use raise_requisition or
        // requisition_history.
        val intent = Intent(app, RequisitionActivity::class.java).putExtra("startDestination", destination)
        // The type extra ("desk" or "reconciliation") narrows the history screen and is left off
        // when null.
        type?.let { intent.putExtra("type", it) }
        // onActivity hands over the launched instance, which is kept in activity for the shadow
        // calls in attach.
        scenario = ActivityScenario.launch<RequisitionActivity>(intent).onActivity { activity = it }
    }

    /**
     * Waits until no node contains the text, even as a substring, so a passing message such as
     * "Requisition saved as draft" has cleared before the next step looks for a fresh one.
     */
    private fun gone(text: String) = compose.waitUntil(WAIT) {
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isEmpty()
    }

    /** Waits for what the app does off the composition: network answers and results posted to the main looper. */
    private fun click(text: String) {
        // The target may come from a network answer, so the click waits for it first; node then
        // tries to scroll it into view.
        waitFor(text)
        node(text).performClick()
    }

    private fun type(hint: String, text: String) =
        compose.onNode(hasSetTextAction() and hasText(hint)).also { runCatching { it.performScrollTo() } }.performTextInput(text)

    /** Picks a file in the document picker that the attach link opens, and waits for its upload. */
    private fun attach(link: String, name: String) {
        click(link)
        // Robolectric records the picker launch rather than starting it, so this polls until the
        // attach link has produced that record.
        until { shadowOf(activity).peekNextStartedActivityForResult() != null }
        // Consumes the recorded request; its intent is needed to address the result back to it.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        val file = File(app.cacheDir, name).apply { writeText("receipt of $name") }
        // Answers as the picker would: RESULT_OK with a file Uri to a small file written in the
        // cache dir, so the upload reads real bytes.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // Waits until the file name shows and "Uploading..." has gone, so the caller's Save Item
        // never runs mid-upload.
        waitFor(name)
        gone("Uploading...")
    }

    /** Stage 0 of the raise form, then Continue. */
    private fun nameGroupAndType(name: String, group: String, type: String) {
        waitFor("Enter a name")
        type("Enter a name", name)
        click("Select Group")
        click(group)
        click("Select Type")
        click(type)
        // No wait is needed here: Continue only becomes enabled once name, group and type are all
        // set, as raise_needsNameGroupTypeAndPricedItems shows.
        button("Continue").performClick()
    }

    /** The item sheet's fields: name, category, unit price and quantity. */
    private fun item(name: String, category: String, unitPrice: String, quantity: String) {
        click("+ Add Item")
        waitFor("Item name")
        type("Item name", name)
        click("Select Category")
        click(category)
        // The unit price and quantity fields are told apart by their placeholders, "0.00" and "0".
        type("0.00", unitPrice)
        type("0", quantity)
    }

    /** A requisition obi raised (through the API) for 2 × 2,500 of diesel, waiting on its group's desk. */
    private fun raisedByObi(groupId: String): Requisition {
        // The requisition is raised through the API, not the UI, as the raiser. The session stays
        // that user's, so callers sign someone else in before they act on it.
        signIn("obi", "Staff")
        val api = networkRequest()
        // amount 5000.0 is the line total: quantity 2 at 2,500 each.
        val items = listOf(RequisitionItem(name = "Diesel", category = "Fuel", quantity = 2, amount = 5000.0))
        // value!! throws if the raise failed, which stops the test at setup rather than later on a
        // missing desk entry.
        return call { api.raiseRequisition(RequisitionRequest(null, "Trip to Abuja", "Expense", false, "NGN", groupId, "", items), it) }.value!!
    }

    /**
     * Reads the server's copy with whatever session is current; value!! throws if the call failed.
     */
    private fun stored(id: String) = networkRequest().let { api -> call { api.getRequisitionById(id, it) }.value!! }

    /**
     * Gets the first page of 20 of the signed-in user's requisitions. Callers use single(), which
     * fails if more than one is listed.
     */
    private fun myRequisitions() = networkRequest().let { api -> call { api.getRequisitions(20, 1, it) }.value!!.data.requisitions!! }

    /** Opens a requisition from my desk and confirms the approve ("Approve") or decline ("Reject") sheet. */
    private fun actOnDesk(username: String, action: String, reconcile: Boolean = false) {
        // The "desk" list holds what waits on this user; open also signs them in, so the action is
        // made under their session.
        open(username, "requisition_history", "desk")
        click("Trip to Abuja")
        // The action buttons belong to the detail view, so this waits for it to load.
        waitFor("Status: Submitted")
        button(action).performClick()
        // Reject opens a sheet titled "Decline requisition", and Approve opens "Approve
        // requisition".
        waitFor(if (action == "Reject") "Decline requisition" else "Approve requisition")
        // The sheet's only toggleable node is taken as the reconcile switch; onNode fails if there
        // are none or several.
        if (reconcile) compose.onNode(isToggleable()).performClick()
        // An exact "Approve" label also matches the button behind the sheet, so onLast picks the
        // last match in tree order, taken as the sheet's confirm button.
        compose.onAllNodes(hasText(if (action == "Reject") "Decline" else "Approve") and hasClickAction()).onLast().performClick()
    }

    @Test
    fun raisesARequisitionWithAnAttachedItem() {
        open("obi", "raise_requisition")
        nameGroupAndType("Trip to Abuja", "Operations", "Expense")
        item("Diesel", "Fuel", "2500", "2")
        attach("Attach a receipt or document", "diesel.pdf")
        button("Save Item").performClick()
        waitFor("Requisition saved as draft")
        // 2 × 2,500 shows as the formatted total NGN 5,000.00.
        waitFor("Total: NGN 5,000.00")
        button("Submit").performClick()
        waitFor("Requisition Submitted")
        node("Operations").assertExists()
        val raised = myRequisitions().single()
        // Status, group and current step processor are compared together; the processor named is
        // the Operations group's first approver in the seeded data.
        assertEquals(listOf("Submitted", "Operations", "Amina Bello"), listOf(raised.status, raised.groupName, raised.currentStepProcessor))
        assertEquals(5000.0, raised.totalAmount, 0.001)
        // The item's file id reached the server, so the upload finished before Save Item.
        assertNotNull(stored(raised.id).items!!.single().itemFileId)
    }

    /** Each saved item saves the server draft; Save as Draft and the reopened app's history keep that one draft. */
    @Test
    fun savesADraftThenSubmitsItFromTheHistory() {
        open("obi", "raise_requisition")
        nameGroupAndType("Stationery", "Finance", "Purchase")
        item("Paper", "Office Supplies", "100", "3")
        button("Save Item").performClick()
        // Save Item alone already creates the server draft.
        waitFor("Requisition saved as draft")
        button("Save as Draft").performClick()
        waitFor("Requisition History")
        // Opens history afresh, as a reopened app would, and finds the draft under the Drafts tab.
        open("obi", "requisition_history")
        click("Drafts")
        click("Stationery")
        waitFor("Status: Draft")
        node("Paper").assertExists()
        gone("Requisition saved as draft")
        // On a reopened draft the submit button reads Update; pressing it submits.
        button("Update").performClick()
        waitFor("Requisition Submitted")
        // single() proves that Save as Draft and reopening did not make a second requisition.
        val submitted = myRequisitions().single()
        assertEquals(listOf("Submitted", "Chi Eze"), listOf(submitted.status, submitted.currentStepProcessor))
        // 3 × 100 = 300.
        assertEquals(300.0, submitted.totalAmount, 0.001)
    }

    @Test
    fun theApproverApprovesFromMyDesk() {
        val raised = raisedByObi("g-ops")
        // The reconcile toggle is what sends the approval to AwaitingReconciliation.
        actOnDesk("admin", "Approve", reconcile = true)
        waitFor("Requisition approved, awaiting reconciliation")
        waitFor("My Desk")
        assertEquals("AwaitingReconciliation", stored(raised.id).status)
    }

    @Test
    fun reconcilesWithAReceiptPerItem() {
        val raised = raisedByObi("g-ops")
        signIn("admin", "Staff")
        val api = networkRequest()
        // The approval goes through the API as the approver, so the requisition is waiting in the
        // raiser's reconciliation list.
        call { api.approveRequisition(raised.id, RequestComment("Go ahead", true), it) }
        open("obi", "requisition_history", "reconciliation")
        click("Trip to Abuja")
        click("Diesel")
        attach("Attach a receipt or document", "fuel-receipt.pdf")
        button("Save Item").performClick()
        button("Reconcile").performClick()
        waitFor("Requisition Submitted")
        // After reconciliation the stored status reads Submitted again, and the receipt's file id
        // is kept on the item.
        val reconciled = stored(raised.id)
        assertEquals("Submitted", reconciled.status)
        assertNotNull(reconciled.items!!.single().itemFileId)
    }

    // ---- rules and error paths ----

    /** Reconcile before an item has a receipt: the reconciliation goes without it instead of crashing. */
    @Test
    fun reconcile_leavesOutAnItemWithoutAReceipt() {
        val raised = raisedByObi("g-ops")
        signIn("admin", "Staff")
        call { networkRequest().approveRequisition(raised.id, RequestComment("Go ahead", true), it) }
        open("obi", "requisition_history", "reconciliation")
        click("Trip to Abuja")
        // Reconcile is pressed with no item opened and no receipt attached.
        waitFor("Reconcile")
        button("Reconcile").performClick()
        waitFor("Requisition Submitted")
        assertEquals("Submitted", stored(raised.id).status)
    }

    @Test
    fun raise_needsNameGroupTypeAndPricedItems() {
        open("obi", "raise_requisition")
        waitFor("Enter a name")
        type("Enter a name", "Lunch")
        click("Select Group")
        click("Operations")
        // With name and group but no type, Continue stays disabled.
        button("Continue").assertIsNotEnabled()
        click("Select Type")
        click("Expense")
        button("Continue").assertIsEnabled().performClick()
        // No item yet: neither Submit nor Save as Draft.
        button("Submit").assertIsNotEnabled()
        button("Save as Draft").assertIsNotEnabled()
        // A quantity of 0 leaves Save Item disabled.
        item("Rice", "Travel", "1500", "0")
        button("Save Item").assertIsNotEnabled()
        // Adds "1" to the quantity field, which is found by the "0" it holds.
        type("0", "1")
        button("Save Item").assertIsEnabled()
    }

    @Test
    fun raise_aQuantityThatIsNoWholeNumberCountsAsNone() {
        open("obi", "raise_requisition")
        nameGroupAndType("Lunch", "Operations", "Expense")
        // 1.5 is not a whole number, so it counts like zero and Save Item stays disabled.
        item("Rice", "Travel", "1500", "1.5")
        button("Save Item").assertIsNotEnabled()
        type("1500", "0")
        button("Save Item").assertIsNotEnabled()
    }

    /** An item added after one with a receipt goes without a file of its own. */
    @Test
    fun raise_theNextItemStartsWithoutTheLastItemsFile() {
        open("obi", "raise_requisition")
        nameGroupAndType("Trip to Abuja", "Operations", "Expense")
        item("Diesel", "Fuel", "2500", "2")
        attach("Attach a receipt or document", "diesel.pdf")
        button("Save Item").performClick()
        waitFor("Requisition saved as draft")
        click("+ Add Item")
        waitFor("Item name")
        type("Item name", "Toll")
        // No category is chosen for this second item.
        type("0.00", "500")
        type("0", "1")
        // The first save's message must clear, or it could be mistaken for the second save's.
        gone("Requisition saved as draft")
        button("Save Item").performClick()
        // Save Item made the draft, so the single listed requisition is it.
        val draft = myRequisitions().single().id
        // Polls the server until the second item is stored, since its save completes off the UI
        // flow.
        until { stored(draft).items!!.size == 2 }
        assertNull(stored(draft).items!!.single { it.requisitionItemName == "Toll" }.itemFileId)
    }

    @Test
    fun desk_onlyTheCurrentApproverActsAndADeclineEndsTheChain() {
        val raised = raisedByObi("g-fin")
        // Finance's chain is chi, then admin: admin's desk is empty until chi approves.
        open("admin", "requisition_history", "desk")
        // Waits for the indeterminate progress indicators to disappear, so the empty list is
        // checked after loading rather than before it.
        compose.waitUntil(WAIT) { compose.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).fetchSemanticsNodes().isEmpty() }
        assertTrue(compose.onAllNodesWithText("Trip to Abuja").fetchSemanticsNodes().isEmpty())
        // The first approver approves without the reconcile toggle, so the requisition moves on to
        // the next approver in the chain.
        actOnDesk("chi", "Approve")
        waitFor("Approved, sent to Amina Bello")
        actOnDesk("admin", "Reject")
        waitFor("Requisition declined")
        assertEquals("Declined", stored(raised.id).status)
        // With no comment typed, the action's title is sent as the comment.
        val api = networkRequest()
        assertEquals("reject", call { api.getDeskHistory(20, 1, it) }.value!!.data.requisitions!!.first().comment)
    }
}
