/*
 * Drives the real activities under Robolectric through Compose semantics, with the app's network
 * layer talking to the TestBackend server and the stored User and Wallet records read and written
 * directly. Every test starts with AppStart.newProcess(), then launches an activity with
 * ActivityScenario, which the empty compose rule attaches to. The private helpers wrap each UI
 * step in a wait: a node lookup waits until it exists, and every tap or edit waits for idle.
 * Activity starts are read from the shadow application's queue, where each read consumes one
 * intent. The server's mail outbox and latest codes are used to confirm what the app sent.
 */
package africa.remis.app

import africa.remis.app.network.models.request.LoginRequest
import africa.remis.app.network.models.request.PayRemis
import africa.remis.app.network.models.request.RegisterRequest
import africa.remis.app.store.models.Common
import africa.remis.app.store.models.User
import africa.remis.app.store.models.Wallet
import africa.remis.app.ui.activities.LoginActivity
import africa.remis.app.ui.activities.NavigationActivity
import africa.remis.app.ui.activities.PinActivity
import africa.remis.app.ui.activities.RegisterActivity
import africa.remis.app.ui.activities.SplashScreenActivity
import africa.remis.app.ui.activities.TransactionsActivity
import africa.remis.stub.TestBackend
import android.app.Activity
import android.app.Application
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.time.LocalDate
import java.util.concurrent.atomic.AtomicInteger
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger

@RunWith(AppTestRunner::class)
class AccountJobsTest {
    /**
     * An empty rule launches nothing itself, so each test picks its own activity and intent
     * through ActivityScenario.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /**
     * With substring true, any node whose text contains the given text counts; the wait fails the
     * test once WAIT runs out.
     */
    private fun waitFor(text: String, substring: Boolean = false) =
        compose.waitUntil(WAIT) { compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }

    /** The last matching node (sheets and later pager pages come last), brought into view. */
    private fun node(matcher: SemanticsMatcher): SemanticsNodeInteraction {
        // This waits until at least one match exists, so a node that never appears fails with a
        // timeout here rather than a missing-node error later.
        compose.waitUntil(WAIT) { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }
        // performScrollTo throws when a node has no scrollable ancestor, so the attempt is wrapped
        // in runCatching and the node is returned either way.
        return compose.onAllNodes(matcher).onLast().also { runCatching { it.performScrollTo() } }
    }

    private val isButton = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)

    private fun button(text: String) = node(hasText(text) and isButton)

    /** Taps the button, or else the clickable text (a link, a card, a key), that reads [text]. */
    private fun tap(text: String) {
        // The button is preferred whenever one carries the text; for example, when a "Resend
        // Activation" link and a sheet button both exist, tap hits the button.
        val found = compose.onAllNodes(hasText(text) and isButton).fetchSemanticsNodes().isNotEmpty()
        (if (found) button(text) else node(hasText(text) and hasClickAction())).performClick()
        compose.waitForIdle()
    }

    /** Taps the clickable text, not the button, that reads [text]. */
    private fun click(text: String) {
        // Excluding buttons lets a test reach a link whose text a button also uses, as the "Resend
        // Activation" link on the login page does.
        node(hasText(text) and hasClickAction() and !isButton).performClick()
        compose.waitForIdle()
    }

    private fun type(placeholder: String, value: String) {
        node(hasSetTextAction() and hasText(placeholder)).performTextReplacement(value)
        compose.waitForIdle()
    }

    /** Waits, letting the app run (main looper and Compose), until done() holds. */
    private fun settle(done: () -> Boolean) = compose.waitUntil(WAIT) { compose.waitForIdle(); done() }

    private fun nextStarted(): Intent {
        // Reading nextStartedActivity removes the intent from Robolectric's queue, so the peek
        // waits for it first and each call returns the next start once.
        settle { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity
    }

    /**
     * This reads the stored user, applies the change to it, and writes it back through the app's
     * dataManager.
     */
    private fun storeUser(change: User.() -> Unit) = User.updateUser(networkRequest().dataManager, storedUser().apply(change))

    /**
     * The account is created through the app's NetworkRequest with password "Secret#123"; the !!
     * calls fail the test if the response has no data.
     */
    private fun register(username: String, email: String, phone: String): String = call {
        networkRequest().register(RegisterRequest().apply {
            firstName = "Tolu"; lastName = "Ade"; this.username = username; this.email = email; this.phone = phone; password = "Secret#123"
        }, it)
    }.value!!.data!!.userid

    private fun fillPage1(email: String = "tolu@example.com", phone: String = "08031234567", username: String = "tolu") {
        type("Enter your first name", "Tolu")
        type("Enter your last name", "Ade")
        type("Enter your email address", email)
        type("Enter your phone number", phone)
        type("Enter your username", username)
    }

    private fun openLogin(): ActivityScenario<LoginActivity> =
        ActivityScenario.launch(Intent(app, LoginActivity::class.java))

    /**
     * The default password is the one the tests use for the server's seeded users such as ada, obi
     * and eze.
     */
    private fun logIn(username: String, password: String = "Passw0rd!") {
        type("Enter your username", username)
        type("Enter your password", password)
        tap("Login")
    }

    /** The device has biometrics: the first login asks to enrol them; the user enrols or refuses. */
    private fun answerBiometricPrompt(enrol: Boolean) {
        // The prompt appears only after the login request returns, so this waits for it before
        // answering.
        settle { ShadowBiometricPrompt.getCurrentPrompt() != null }
        if (enrol) ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        else ShadowBiometricPrompt.authenticateCurrentSessionWithError(android.hardware.biometrics.BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Not now")
        compose.waitForIdle()
    }

    // ---- registration ----

    /** The three register pages create the account; the emailed code confirms it. */
    @Test
    fun registersAndConfirmsEmail() {
        AppStart.newProcess()
        ActivityScenario.launch<RegisterActivity>(Intent(app, RegisterActivity::class.java))
        fillPage1()
        tap("Next")
        type("Enter your password", "Secret#123")
        tap("Next")
        waitFor("Enter the code we sent to your email")
        // The code is read from the server's latest code for the email, the same one the app asked
        // it to send.
        node(hasSetTextAction()).performTextInput(TestBackend.server.latestCode("tolu@example.com")!!)
        tap("Confirm Email")
        waitFor("You have successfully created your account")
        tap("Continue")
        assertEquals(LoginActivity::class.java.name, nextStarted().component!!.className)
        // Logging in directly confirms that the first and last names from page 1 were stored
        // together as the full name.
        assertEquals("Tolu Ade", call { networkRequest().login(LoginRequest("tolu", "Secret#123"), it) }.value!!.fullName)
    }

    /** Next needs every field, a valid email and a phone with a digit, then a strong password; a taken username shows the server's message; Back steps back, then to the onboarding. */
    @Test
    fun registerFormRules() {
        AppStart.newProcess()
        val scenario = ActivityScenario.launch<RegisterActivity>(Intent(app, RegisterActivity::class.java))
        // An email without "@" must keep Next disabled even though every field is filled.
        fillPage1(email = "tolu.example.com", username = "ada")
        button("Next").assertIsNotEnabled()
        type("tolu.example.com", "tolu@example.com")
        button("Next").assertIsEnabled()
        // "phone" has no digit, so Next turns disabled again until the number is restored.
        type("08031234567", "phone")
        button("Next").assertIsNotEnabled()
        type("phone", "08031234567")
        tap("Next")
        // "Secret123" has no symbol and "Sec#12" is shorter than "Secret#12"; only the last one
        // enables Next.
        type("Enter your password", "Secret123")
        button("Next").assertIsNotEnabled()
        type("Secret123", "Sec#12")
        button("Next").assertIsNotEnabled()
        type("Sec#12", "Secret#12")
        tap("Next")
        // "ada" belongs to a seeded account, so the server refuses it, and the button must be
        // usable again afterwards.
        waitFor("Username already taken")
        button("Next").assertIsEnabled()

        // The first Back returns to page 1, shown by the Username field; the second leaves
        // registration.
        back(scenario)
        settle { runCatching { compose.onNode(hasText("Username")).assertIsDisplayed() }.isSuccess }
        back(scenario)
        val splash = nextStarted()
        assertEquals(SplashScreenActivity::class.java.name, splash.component!!.className)
        // The splash screen is told to start at the onboarding destination rather than at login.
        assertEquals("onboarding", splash.getStringExtra("startDestination"))
    }

    private fun back(scenario: ActivityScenario<out Activity>) {
        // onBackPressed is deprecated but is used here to send Back straight to the activity.
        @Suppress("DEPRECATION")
        scenario.onActivity { it.onBackPressed() }
        compose.waitForIdle()
    }

    /** Confirm needs six digits; a wrong code shows the server's message and keeps the page. */
    @Test
    fun confirmRejectsWrongCode() {
        AppStart.newProcess()
        val userId = register("tolu", "tolu@example.com", "08031234567")
        ActivityScenario.launch<RegisterActivity>(Intent(app, RegisterActivity::class.java).putExtra("userId", userId))
        val code = TestBackend.server.latestCode("tolu@example.com")!!
        // Every digit is moved up by one, with 9 wrapping to 0, so each position differs from the
        // real code; for example, "129" becomes "230".
        val wrong = code.map { if (it == '9') '0' else it + 1 }.joinToString("")
        // Five digits must leave Confirm disabled; the sixth is appended by the next input.
        node(hasSetTextAction()).performTextInput(wrong.take(5))
        button("Confirm Email").assertIsNotEnabled()
        node(hasSetTextAction()).performTextInput(wrong.takeLast(1))
        tap("Confirm Email")
        waitFor("Invalid confirmation code")
        button("Confirm Email").assertIsEnabled()
    }

    // ---- login ----

    /** Username and password log in, store the session and open NavigationActivity. */
    @Test
    fun logsInAndOpensNavigation() {
        AppStart.newProcess()
        openLogin()
        logIn("ada")
        answerBiometricPrompt(enrol = false)
        val next = nextStarted()
        assertEquals(NavigationActivity::class.java.name, next.component!!.className)
        // The default is true, so this passes only if the intent carries update_password set to
        // false.
        assertFalse(next.getBooleanExtra("update_password", true))
        val user = storedUser()
        // Refusing biometrics must leave no password stored.
        assertTrue(user.authorized && user.encyptedPassword.isEmpty())
        // The stored token and the in-memory Common.ACCESS_TOKEN must match after login.
        assertEquals(user.token, Common.ACCESS_TOKEN)
        assertEquals("Personal", user.currentProfile)
    }

    /** Logging in again as the stored user keeps its local settings and wallets; the username is prefilled. */
    @Test
    fun loginKeepsTheStoredUsersSettings() {
        AppStart.newProcess()
        signIn("ada")
        // The stored user is logged out but keeps the PIN flag, so the test can check that a fresh
        // login does not reset it.
        storeUser { isPinSetup = true; authorized = false; token = null }
        Wallet.updateWallet(networkRequest().dataManager, arrayListOf(Wallet()))
        openLogin()
        // Only the password is typed; the username comes from the stored user.
        type("Enter your password", "Passw0rd!")
        tap("Login")
        answerBiometricPrompt(enrol = false)
        assertEquals(NavigationActivity::class.java.name, nextStarted().component!!.className)
        val user = storedUser()
        assertTrue(user.authorized && user.isPinSetup)
        // The single stored wallet survives, so login did not replace the local wallet list.
        assertEquals(1, Wallet.getWallet(networkRequest().dataManager).size)
    }

    /** An account with several profiles picks one; the session is of that profile. */
    @Test
    fun choosesProfileAfterLogin() {
        AppStart.newProcess()
        openLogin()
        // obi's account has more than one profile, so a chooser appears before the biometric
        // prompt.
        logIn("obi")
        waitFor("Select Profile")
        tap("Staff Profile")
        answerBiometricPrompt(enrol = false)
        assertEquals(NavigationActivity::class.java.name, nextStarted().component!!.className)
        assertEquals("Staff", storedUser().currentProfile)
    }

    /** Login needs a 6-character password; a wrong one shows the server's message; Admin is never offered. */
    @Test
    fun loginFormRules() {
        AppStart.newProcess()
        openLogin()
        type("Enter your username", "admin")
        // Six characters enable Login and five disable it.
        type("Enter your password", "Passw0")
        button("Login").assertIsEnabled()
        type("Passw0", "Passw")
        button("Login").assertIsNotEnabled()
        type("Passw", "wrong-password")
        tap("Login")
        waitFor("Invalid username or password")
        type("wrong-password", "Passw0rd!")
        tap("Login")
        // admin's login succeeds into the profile chooser, where a Staff profile is offered and an
        // Admin one must not be.
        waitFor("Staff Profile")
        assertTrue(compose.onAllNodes(hasText("Admin Profile")).fetchSemanticsNodes().isEmpty())
    }

    /** Forgot password sends the reset for the username and confirms it. */
    @Test
    fun requestsPasswordReset() {
        AppStart.newProcess()
        openLogin()
        tap("Forgot password?")
        // One tap opens the sheet.
        node(hasText("Forgot Password")).assertIsDisplayed()
        type("Enter your username", "ada")
        tap("Proceed")
        waitFor("Password reset request sent. Please check your email to complete action")
        // The newest outbox entry must be a PasswordReset mail to ada's address.
        val mail = TestBackend.server.outbox().last()
        assertEquals("PasswordReset" to "ada@example.com", mail.kind to mail.to)
    }

    /** Resend activation mails a new code and opens the OTP page, where the code confirms the account. */
    @Test
    fun resendsActivationThenConfirms() {
        AppStart.newProcess()
        val userId = register("tolu", "tolu@example.com", "08031234567")
        // The outbox size is taken before resending, so the later check shows exactly one new
        // mail.
        val first = TestBackend.server.outbox().size
        openLogin()
        click("Resend Activation")
        node(hasText("Resend Activation Email")).assertIsDisplayed()
        type("Enter your email address", "tolu@example.com")
        tap("Resend Activation")
        val next = nextStarted()
        // The started intent carries the registered userId, which RegisterActivity uses to open on
        // the OTP page.
        assertEquals(userId, next.getStringExtra("userId"))
        assertEquals(first + 1, TestBackend.server.outbox().size)
        ActivityScenario.launch<RegisterActivity>(next)
        node(hasSetTextAction()).performTextInput(TestBackend.server.latestCode("tolu@example.com")!!)
        tap("Confirm Email")
        waitFor("You have successfully created your account")
    }

    /** The sheets' buttons need input; an unknown user or a confirmed email shows the server's message. */
    @Test
    fun loginSheetRules() {
        AppStart.newProcess()
        openLogin()
        tap("Forgot password?")
        // Proceed stays disabled until a username is typed.
        button("Proceed").assertIsNotEnabled()
        type("Enter your username", "nobody")
        tap("Proceed")
        waitFor("User not found")
        button("Proceed").assertIsEnabled()
        compose.mainClock.advanceTimeBy(5_000)
        tap("Cancel")

        // click rather than tap, because the sheet about to open has a button with the same text.
        click("Resend Activation")
        waitFor("Resend Activation Email")
        type("Enter your email address", "ada.example.com")
        // An email without "@" keeps the sheet's button disabled.
        button("Resend Activation").assertIsNotEnabled()
        type("ada.example.com", "ada@example.com")
        tap("Resend Activation")
        waitFor("Email already confirmed")
    }

    /** The first login on a device with biometrics enrols them and keeps the password; the next login does not ask again. */
    @Test
    fun loginEnrolsBiometricCredential() {
        AppStart.newProcess()
        // use closes the login scenario once enrolment is answered, so the second openLogin starts
        // fresh.
        openLogin().use {
            logIn("ada")
            answerBiometricPrompt(enrol = true)
        }
        assertEquals(NavigationActivity::class.java.name, nextStarted().component!!.className)
        // After enrolment, the stored user's encyptedPassword field holds "Passw0rd!".
        assertEquals("Passw0rd!", storedUser().encyptedPassword)
        // Resetting the shadow clears the first prompt, so the null check below refers only to the
        // second login.
        ShadowBiometricPrompt.reset()
        openLogin()
        type("Enter your password", "Passw0rd!")
        tap("Login")
        assertEquals(NavigationActivity::class.java.name, nextStarted().component!!.className)
        assertNull(ShadowBiometricPrompt.getCurrentPrompt())
    }

    /** A forced password change opens Password Management; the new password replaces the old. */
    @Test
    fun forcedPasswordChangeAfterLogin() {
        AppStart.newProcess()
        openLogin()
        logIn("eze")
        val next = nextStarted()
        // The default is false, so only an explicit true in the intent passes.
        assertTrue(next.getBooleanExtra("update_password", false))
        // A forced change leaves the stored user unauthorized until the password is changed.
        assertFalse(storedUser().authorized)
        // The intent LoginActivity started is launched as is, so NavigationActivity sees the same
        // extras.
        ActivityScenario.launch<NavigationActivity>(next)
        type("Enter current password", "Passw0rd!")
        type("Enter new password", "N3wPassw0rd!")
        tap("Change Password")
        waitFor("Password change successful")
        assertNotNull(call { networkRequest().login(LoginRequest("eze", "N3wPassw0rd!"), it) }.value)
    }

    // ---- PIN ----

    private fun pin(setUp: Boolean = true): ActivityScenario<PinActivity> {
        // isPinSetup decides whether the keypad or the "not set up" dialog appears.
        storeUser { isPinSetup = setUp }
        // The activity is launched for a result so the test can read the returned code and PIN.
        return ActivityScenario.launchActivityForResult(Intent(app, PinActivity::class.java)
            .putExtra("title", "Remis Pay").putExtra("transactionType", "remis_pay")
            .putExtra("amount", 1500.0).putExtra("currency", "NGN").putExtra("recipient", "Obi Okonkwo - 08030000002"))
    }

    /** Four keypad taps return the padded PIN. */
    @Test
    fun pinPadReturnsPaddedPin() {
        AppStart.newProcess()
        signIn("ada")
        val scenario = pin()
        // 1500.0 is shown as "1,500.00", with the recipient on the next line.
        waitFor("You are about to send NGN 1,500.00 to\nObi Okonkwo - 08030000002")
        "1234".forEach { tap(it.toString()) }
        assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        // Four digits come back padded to eight characters: "1234" becomes "12340000".
        assertEquals("12340000", scenario.result.resultData.getStringExtra("PIN"))
    }

    /** "<" deletes a digit; Back cancels; without a PIN the setup dialog cancels. */
    @Test
    fun pinPadRules() {
        AppStart.newProcess()
        signIn("ada")
        var scenario = pin()
        "12".forEach { tap(it.toString()) }
        // "<" removes the 2, leaving "1"; adding "345" gives "1345", which is padded to
        // "13450000".
        tap("<")
        "345".forEach { tap(it.toString()) }
        assertEquals("13450000", scenario.result.resultData.getStringExtra("PIN"))
        scenario.close()

        scenario = pin()
        back(scenario)
        assertEquals(Activity.RESULT_CANCELED, scenario.result.resultCode)
        scenario.close()

        scenario = pin(setUp = false)
        waitFor("Transaction PIN has not been setup. Kindly go to the profile section to setup PIN")
        tap("Ok")
        assertEquals(Activity.RESULT_CANCELED, scenario.result.resultCode)
        // The cancelled result still carries a PIN extra, and it is empty.
        assertEquals("", scenario.result.resultData.getStringExtra("PIN"))
    }

    // ---- transactions ----

    /** Ada pays Obi amounts 1, 2, … n through the app's NetworkRequest. */
    private fun payObi(n: Int) {
        val api = networkRequest()
        // ada's PIN is set first, so each send below passes the PIN check.
        call { api.setUpPIN("ada", Utility.padPassword("1234"), it) }
        // Every payment goes to obi's w-obi-p wallet; for n = 3 the amounts 1, 2 and 3 add up to
        // 6.
        for (amount in 1..n) call { api.sendToRemis(PayRemis(amount.toDouble(), "", "08030000002", walletId = "w-obi-p", pin = Utility.padPassword("1234")), it) }
    }

    private fun openTransactions(walletId: String = "w-ada"): ActivityScenario<TransactionsActivity> =
        ActivityScenario.launch(Intent(app, TransactionsActivity::class.java)
            .putExtra("destination", "wallet_trans").putExtra("walletId", walletId).putExtra("currency", "NGN"))

    /** A wallet's transactions show with their totals; a row opens its details, whose receipt downloads and is offered to share. */
    @Test
    fun listsWalletTransactions() {
        AppStart.newProcess()
        signIn("ada")
        payObi(3)
        openTransactions()
        // 1 + 2 + 3 = 6 shows as ada's debit total, and since ada received nothing, the credit
        // total is 0.00.
        waitFor("- 6.00 NGN")
        compose.onNode(hasText("+ 0.00 NGN")).assertExists()
        // Page 1 from the API lists the newest transfer first, which is the row clicked next.
        val newest = call { networkRequest().getWalletTrans("", "", 20, "w-ada", 1, it) }.value!!.data!!.transactions!!.first()
        compose.onAllNodes(hasText("Transfer to Obi Okonkwo") and hasClickAction()).onFirst().performClick()
        waitFor(newest.referenceNumber!!)
        tap("Download Receipt")
        val share = nextStarted()
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        // The share intent is a chooser wrapping a PDF.
        assertEquals("application/pdf", share.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.type)
    }

    /** A credit shows "+"; scrolling to the end loads the next page; Apply needs a start date and a limit typed in, and a later date empties the list. */
    @Test
    fun transactionPagesAndFilter() {
        AppStart.newProcess()
        signIn("ada")
        // Twenty-two payments give obi enough rows that the oldest, 1.00, appears only after
        // scrolling loads more.
        payObi(22)
        signIn("obi", "Personal")
        val scenario = openTransactions("w-obi-p")
        waitFor("+ 22.00 NGN")
        // The list is swiped repeatedly until the oldest credit appears, which shows that the next
        // page was loaded and appended.
        settle {
            node(hasScrollToIndexAction()).performTouchInput { swipeUp() }
            compose.onAllNodes(hasText("+ 1.00 NGN")).fetchSemanticsNodes().isNotEmpty()
        }

        node(hasContentDescription("Filter transactions")).performClick()
        compose.onNode(hasText("Filter Transactions")).assertIsDisplayed()
        // Apply with the filter left as it opens keeps the rows.
        tap("Apply")
        waitFor("+ 1.00 NGN")
        node(hasContentDescription("Filter transactions")).performClick()
        compose.onAllNodes(hasText("Select date") and hasClickAction()).onFirst().performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            val later = LocalDate.now().plusDays(2)
            // DatePickerDialog months count from zero, hence monthValue - 1; the start date is two
            // days ahead, after every transfer.
            updateDate(later.year, later.monthValue - 1, later.dayOfMonth)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        tap("Apply")
        // The limit left as it starts reloads nothing: a round trip later the rows still show.
        call { networkRequest().getWalletTrans("", "", 1, "w-obi-p", 1, it) }
        compose.onAllNodes(hasText("Transfer from Ada Nwankwo")).onFirst().assertExists()
        node(hasContentDescription("Filter transactions")).performClick()
        // Typing a limit is what makes Apply reload, and with the later start date the list must
        // empty.
        node(hasSetTextAction()).performTextReplacement("5")
        tap("Apply")
        settle { compose.onAllNodes(hasText("Transfer from Ada Nwankwo")).fetchSemanticsNodes().isEmpty() }
        // Back on the screen, the first page reloads with the filter still in force.
        scenario.moveToState(androidx.lifecycle.Lifecycle.State.STARTED)
        scenario.moveToState(androidx.lifecycle.Lifecycle.State.RESUMED)
        compose.waitForIdle()
        call { networkRequest().getWalletTrans("", "", 1, "w-obi-p", 1, it) }
        compose.waitForIdle()
        assertTrue(compose.onAllNodes(hasText("Transfer from Ada Nwankwo")).fetchSemanticsNodes().isEmpty())
    }

    /** A next page that fails is asked for once, not again and again. */
    @Test
    fun aFailedNextPageIsAskedForOnce() {
        // The app's request log tells each refused page.
        val refused = AtomicInteger()
        // OkHttp's logging goes through java.util.logging under this name, and only 401 responses
        // on the transactions path are counted.
        val log = Logger.getLogger("okhttp3.OkHttpClient")
        val counter = object : Handler() {
            override fun publish(record: LogRecord) {
                if (record.message.startsWith("<-- 401") && record.message.contains("/Wallet/Transactions/")) refused.incrementAndGet()
            }
            override fun flush() {}
            override fun close() {}
        }
        log.addHandler(counter)
        try {
            AppStart.newProcess()
            signIn("ada")
            // Forty-one payments leave further pages to fetch after the first one loads.
            payObi(41)
            signIn("obi", "Personal")
            openTransactions("w-obi-p")
            waitFor("+ 41.00 NGN")
            // The token is revoked after page 1 has loaded, so only a later page request can be
            // refused.
            Common.ACCESS_TOKEN = "revoked"
            settle {
                node(hasScrollToIndexAction()).performTouchInput { swipeUp() }
                refused.get() > 0
            }
            // Three unrelated round trips give the app time to ask again if it were going to,
            // before the count is checked.
            repeat(3) { call { networkRequest().getCountries(it) }; compose.waitForIdle() }
            assertEquals(1, refused.get())
        } finally {
            // The handler is removed in finally so the counter does not outlive this test, even
            // when an assertion fails.
            log.removeHandler(counter)
        }
    }

    /** A 401 clears the stored session; the next resume finds no expiry and logs out. */
    @Test
    fun unauthorizedThenExpiredSessionLogsOut() {
        AppStart.newProcess()
        signIn("ada")
        // The token is revoked before the screen opens, so its first transactions request gets a
        // 401.
        Common.ACCESS_TOKEN = "revoked"
        val scenario = openTransactions()
        waitFor("Unauthorized: log in again")
        // The 401 has already cleared the stored token.
        assertNull(storedUser().token)
        scenario.moveToState(androidx.lifecycle.Lifecycle.State.STARTED)
        // Resuming finds no session expiry, so the app shows "Token Expired" and starts login.
        scenario.moveToState(androidx.lifecycle.Lifecycle.State.RESUMED)
        assertEquals("Token Expired", ShadowToast.getTextOfLatestToast())
        assertEquals(LoginActivity::class.java.name, nextStarted().component!!.className)
        assertFalse(storedUser().authorized)
    }

    /** Ten idle minutes after the last touch end the session. */
    @Test
    fun idleSessionTimesOut() {
        AppStart.newProcess()
        signIn("ada")
        openTransactions().onActivity {
            val now = SystemClock.uptimeMillis()
            // One touch event marks the last activity time that the idle timer counts from.
            it.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        }
        // Nine idle minutes must not end the session, while the tenth must.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9))
        assertNull(ShadowToast.getTextOfLatestToast())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        assertEquals("Session timed out", ShadowToast.getTextOfLatestToast())
        assertEquals(LoginActivity::class.java.name, nextStarted().component!!.className)
        // A timeout empties the in-memory token and leaves the stored user unauthorized.
        assertEquals("", Common.ACCESS_TOKEN)
        assertFalse(storedUser().authorized)
    }
}
