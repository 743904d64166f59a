/*
 * Robolectric UI tests drive OthersActivity's profile, KYC and security screens against the stub
 * backend. open signs ada in, overwrites the stored user's KYC status and any fields the test
 * sets, then launches with an optional navDestination. Each test types into Compose fields found
 * by their current text or placeholder, and then checks the outcome in two places: on the server
 * through the API (login, getKYCStatus, isPinSetUp, changePIN), and in storedUser. The KYC tests
 * rely on the step order BVN, then phone, then identity, and set the stored status to the step
 * they start from. Permission prompts and the document picker are answered through the activity
 * shadow's queue of starts for result.
 */
package africa.remis.app

import africa.remis.app.network.models.request.LoginRequest
import africa.remis.app.store.models.User
import africa.remis.app.ui.activities.LoginActivity
import africa.remis.app.ui.activities.OthersActivity
import africa.remis.app.ui.activities.UserDetailsActivity
import africa.remis.stub.TestBackend
import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.Date

/** OthersActivity's jobs, started as the More tab and Security settings start it. */
@RunWith(AppTestRunner::class)
class ProfileJobsTest : UiTest() {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Set by open's onActivity callback; every shadowOf(activity) call needs open to have run
     * first.
     */
    private lateinit var activity: OthersActivity
    /**
     * Kept so a test can move the activity through lifecycle states after its screen finishes.
     */
    private lateinit var scenario: ActivityScenario<OthersActivity>

    @Before
    fun start() = AppStart.newProcess()

    /** Signs ada in (with the KYC status Home would have stored) and opens OthersActivity. */
    private fun open(destination: String?, kycStatus: String = "", setUser: (User) -> Unit = {}) {
        signIn("ada")
        val dataManager = networkRequest().dataManager
        // The stored user is rewritten before launch because the screen reads the KYC status, PIN
        // setup and token expiry from it when it starts.
        User.updateUser(dataManager, User.getUser(dataManager)!!.apply { this.kycStatus = kycStatus; setUser(this) })
        val intent = Intent(app, OthersActivity::class.java)
        // With no destination the activity opens on Profile Update.
        destination?.let { intent.putExtra("navDestination", it) }
        scenario = ActivityScenario.launch<OthersActivity>(intent).onActivity { activity = it }
    }

    private fun click(text: String) = node(text).performClick()

    /**
     * Asks the server, not the stored user, for the KYC status, so the assertions prove what was
     * sent.
     */
    private fun kycStatus() = networkRequest().let { api -> call { api.getKYCStatus(it) }.value!!.data!!.status }

    /**
     * Wraps the latest AlertDialog so its message can be read; this throws if no alert has been
     * shown.
     */
    private fun latestAlert() = shadowOf(ShadowAlertDialog.getLatestAlertDialog())

    @Test
    fun updatesTheProfile() {
        open(null)
        waitFor("Profile Update")
        // Fields are found by their current text, so each replacement targets the prefilled value.
        field("Ada Nwankwo").performTextReplacement("Ada Obi")
        field("08030000001").performTextReplacement("08031112222")
        field("Victoria Island").performTextReplacement("Ikeja")
        click("Update")
        waitFor("Profile update successful")
        val api = networkRequest()
        // Logging in again fetches the server's copy of the user to compare with what was typed.
        val backend = call { api.login(LoginRequest("ada", "Passw0rd!"), it) }.value!!
        assertEquals("Ada Obi", backend.fullName)
        assertEquals("08031112222", backend.phoneNumber)
        assertEquals("Ikeja", backend.city)
        // The form and the stored user keep what was sent.
        field("Ada Obi").assertExists()
        assertEquals("Ikeja", storedUser().city)
    }

    @Test
    fun showsKycStepsAndOpensTheBvnStep() {
        open("kyc_update")
        waitFor("KYC Update")
        node("Phone Number Verification").assertExists()
        node("Identity Verification").assertExists()
        // Nothing is verified yet, so only the BVN step opens its form.
        click("BVN Verification")
        waitFor("Submit BVN for verification")
    }

    @Test
    fun verifiesBvnThenPhoneByOtp() {
        open("kyc_update")
        waitFor("BVN Verification")
        click("BVN Verification")
        waitFor("Enter your BVN")
        // A BVN is eleven digits; ten leave the button off, as bvnStepRulesAndAWrongOtp shows.
        field("Enter your BVN").performTextInput("22212345678")
        pickDate()
        field("Enter phone number").performTextInput("8030000001")
        click("Activate your BVN")
        waitFor("Verify your phone number using the 6 digits code")
        // The server marks the BVN verified on the first submission, before any OTP is typed.
        assertEquals("BVNVerified", kycStatus())
        // The only settable field now is the OTP box, filled with the code the stub server last
        // issued for that number.
        compose.onNode(hasSetTextAction()).performTextInput(TestBackend.server.latestCode("08030000001"))
        click("Activate your BVN")
        // Waits until both the server and the stored user report PhoneVerified, since the stored
        // user is updated separately from the server.
        compose.waitUntil(WAIT) { kycStatus() == "PhoneVerified" && storedUser().kycStatus == "PhoneVerified" }
        // UserDetailsActivity is started after verification completes, so the test idles until the
        // start is queued.
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val details = shadowOf(activity).nextStartedActivity
        assertEquals(UserDetailsActivity::class.java.name, details.component!!.className)
        // The started intent is launched as it stands to show that UserDetails displays the new
        // status.
        ActivityScenario.launch<UserDetailsActivity>(details)
        waitFor("User Details")
        node("PhoneVerified").assertExists()
    }

    @Test
    fun verifiesThePhoneAloneByOtp() {
        open("kyc_update", kycStatus = "BVNVerified")
        // The BVN is verified on the server directly, so the server agrees with the BVNVerified
        // status stored before launch.
        networkRequest().let { api -> call { api.verifyBVN("22212345678", "1990-05-12", "", it) } }
        waitFor("Phone Number Verification")
        click("Phone Number Verification")
        waitFor("Verify phone number")
        // With the BVN already verified, the phone step shows no BVN field.
        assertTrue(compose.onAllNodesWithText("Enter your BVN").fetchSemanticsNodes().isEmpty())
        field("Enter phone number").performTextInput("8030000009")
        click("Activate your BVN")
        waitFor("Verify your phone number using the 6 digits code")
        compose.onNode(hasSetTextAction()).performTextInput(TestBackend.server.latestCode("8030000009"))
        click("Activate your BVN")
        compose.waitUntil(WAIT) { kycStatus() == "PhoneVerified" }
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(UserDetailsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The screen finishes as UserDetails opens, and pausing it then is safe.
        assertTrue(activity.isFinishing)
        scenario.moveToState(Lifecycle.State.STARTED)
    }

    @Test
    fun submitsAnIdentityDocument() {
        submitIdentity(Uri.fromFile(File.createTempFile("nin", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) }))
    }

    /** A document from a provider that gives no file path (a documents provider's) goes up too. */
    @Test
    fun submitsAnIdentityDocumentWithoutAFilePath() {
        // A content URI has no file path, so its bytes are registered with the shadow resolver to
        // be read as a stream.
        val picked = Uri.parse("content://com.android.providers.media.documents/document/image%3A12")
        // Without this registration the resolver would have nothing to return for the URI.
        shadowOf(app.contentResolver).registerInputStream(picked, byteArrayOf(1, 2, 3).inputStream())
        submitIdentity(picked)
    }

    private fun submitIdentity(picked: Uri) {
        // PhoneVerified unlocks the identity step.
        open("kyc_update", kycStatus = "PhoneVerified")
        waitFor("Identity Verification")
        click("Identity Verification")
        waitFor("Identity Update")
        click("Select Identity Type")
        click("NIN")
        field("Enter your identity number").performTextInput("12345678901")
        // The first tap asks for the storage permission, which the user grants; the next opens the picker.
        click("Upload identity document")
        grantAsked()
        click("Upload identity document")
        // The second tap opens an ACTION_GET_CONTENT picker, answered below with the chosen URI.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(picked))
        // The form shows the picked URI's last path segment, decoded, so the content URI shows
        // image:12 and the temporary file shows its name.
        waitFor(picked.lastPathSegment!!)
        click("Send")
        waitFor("Identity submitted for review")
        // A submitted document moves the server status to InReview, and the screen returns to the
        // KYC step list.
        assertEquals("InReview", kycStatus())
        waitFor("KYC Update")
    }

    @Test
    fun changesThePassword() {
        open("security_settings")
        waitFor("Account Password")
        click("Account Password")
        field("Enter current password").performTextInput("Passw0rd!")
        field("Enter new password").performTextInput("N3wPassw0rd")
        click("Change Password")
        waitFor("Password change successful")
        val api = networkRequest()
        // Logging in with the new password returns a user, which proves the server changed it.
        assertTrue(call { api.login(LoginRequest("ada", "N3wPassw0rd"), it) }.value != null)
        // Back returns to Security settings, whose later messages still show.
        compose.onNodeWithContentDescription("Back").performClick()
        click("Transaction PIN")
        field("Enter PIN").performTextInput("1234")
        field("Confirm PIN").performTextInput("1234")
        click("Setup PIN")
        waitFor("PIN set")
    }

    @Test
    fun setsUpTheTransactionPin() {
        open("security_settings")
        waitFor("Transaction PIN")
        click("Transaction PIN")
        waitFor("Setup Transaction PIN")
        field("Enter PIN").performTextInput("1234")
        field("Confirm PIN").performTextInput("1234")
        click("Setup PIN")
        waitFor("PIN set")
        val api = networkRequest()
        // isPinSetUp answers Successful only once a PIN exists for ada.
        assertEquals("Successful", call { api.isPinSetUp("ada", it) }.value!!.status)
        // The stored user also records the setup, which is what makes the same row open Update
        // Transaction PIN afterwards.
        assertTrue(storedUser().isPinSetup)
    }

    @Test
    fun changesTheTransactionPin() {
        // isPinSetup is stored before launch so the Transaction PIN row opens the update screen
        // directly.
        open("security_settings") { it.isPinSetup = true }
        val api = networkRequest()
        // The server needs a current PIN for the update to check against.
        call { api.setUpPIN("ada", Utility.padPassword("1234"), it) }
        click("Transaction PIN")
        waitFor("Update Transaction PIN")
        field("Enter current PIN").performTextInput("1234")
        field("Enter new PIN").performTextInput("5678")
        click("Update PIN")
        waitFor("PIN changed")
        // Only the new PIN is accepted as the current one now.
        assertEquals("Successful", call { api.changePIN("ada", Utility.padPassword("5678"), Utility.padPassword("5678"), it) }.value!!.status)
    }

    @Test
    fun turnsBiometricsOnAndOff() {
        open("security_settings")
        waitFor("Manage Biometrics")
        click("Manage Biometrics")
        waitFor("Biometric Settings")
        // The same two switches are used in turn below: the first ends with biometricPassword off,
        // the second with biometricPin on.
        val switches = compose.onAllNodes(isToggleable())
        switches[0].performClick()
        switches[1].performClick()
        // Toggles are stored on the main looper, so the test idles before reading the stored user.
        compose.waitForIdle()
        assertFalse(storedUser().biometricPassword)
        assertTrue(storedUser().biometricPin)
    }

    // ---- rules and error paths ----

    @Test
    fun profileUpdateNeedsANameAndAPhoneOfEightCharacters() {
        open(null)
        waitFor("Profile Update")
        // Seven characters leave Update off; the eighth, added below, turns it on.
        field("08030000001").performTextReplacement("0803000")
        node("Update").assertIsNotEnabled()
        field("0803000").performTextInput("1")
        node("Update").assertIsEnabled()
        // An empty name turns Update off again, even with a valid phone.
        field("Ada Nwankwo").performTextReplacement("")
        node("Update").assertIsNotEnabled()
    }

    @Test
    fun kycStepsAreTakenInOrder() {
        open("kyc_update")
        waitFor("KYC Update")
        click("Phone Number Verification")
        // With nothing verified, the phone step is refused with a prompt to do the BVN first.
        waitFor("Kindly verify BVN before phone number verification")
        click("Identity Verification")
        // The identity step is likewise refused until the phone is verified.
        waitFor("Kindly verify Phone Number before identity verification")
    }

    @Test
    fun kycInReviewShowsTheStatus() {
        open("kyc_update", kycStatus = "InReview")
        waitFor("KYC Update")
        click("BVN Verification")
        click("Identity Verification")
        // While in review, each step shows the status instead of its form, so no BVN form appears.
        waitFor("KYC Status: InReview")
        assertTrue(compose.onAllNodesWithText("Submit BVN for verification").fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun bvnStepRulesAndAWrongOtp() {
        open("kyc_update")
        click("BVN Verification")
        waitFor("Enter your BVN")
        // Ten digits leave the button off; the eleventh, typed below, turns it on.
        field("Enter your BVN").performTextInput("2221234567")
        pickDate()
        field("Enter phone number").performTextInput("8030000001")
        node("Activate your BVN").assertIsNotEnabled()
        field("2221234567").performTextInput("8")
        node("Activate your BVN").assertIsEnabled()
        click("Activate your BVN")
        waitFor("Verify your phone number using the 6 digits code")
        // A five-digit code leaves the button off; a sixth digit turns it on.
        compose.onNode(hasSetTextAction()).performTextInput("12345")
        node("Activate your BVN").assertIsNotEnabled()
        compose.onNode(hasSetTextAction()).performTextInput("0")
        click("Activate your BVN")
        // The date picker is also an AlertDialog, so the test waits until the latest alert is a
        // different one.
        idleUntil { ShadowAlertDialog.getLatestAlertDialog() !is DatePickerDialog }
        assertEquals("Unable to verify your phone number. Please try again!", latestAlert().message)
        // A wrong OTP leaves the server at BVNVerified, with the phone still unverified.
        assertEquals("BVNVerified", kycStatus())
    }

    @Test
    fun identityNeedsTypeNumberAndImage() {
        open("kyc_update", kycStatus = "PhoneVerified")
        click("Identity Verification")
        waitFor("Identity Update")
        field("Enter your identity number").performTextInput("12345678901")
        // A number alone keeps Send off.
        node("Send").assertIsNotEnabled()
        click("Select Identity Type")
        click("NATIONAL PASSPORT")
        // A type and a number without a document also keep Send off.
        node("Send").assertIsNotEnabled()
    }

    /** On Android 13 and later the picker asks for the media permission; an image alone leaves Send off. */
    @Test
    fun identityImageAsksForMediaAndAloneLeavesSendOff() {
        open("kyc_update", kycStatus = "PhoneVerified")
        click("Identity Verification")
        waitFor("Identity Update")
        click("Upload identity document")
        // The request is only peeked so that it stays queued for grantAsked to take.
        val asked = shadowOf(activity).peekNextStartedActivityForResult().intent
        // On this API level the app asks for READ_MEDIA_IMAGES alone.
        assertEquals(listOf(Manifest.permission.READ_MEDIA_IMAGES), asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!.toList())
        grantAsked()
        click("Upload identity document")
        val picked = File.createTempFile("nin", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        waitFor(picked.name)
        // With no type or number, a document alone leaves Send off.
        node("Send").assertIsNotEnabled()
    }

    @Test
    fun passwordChangeRulesAndAWrongCurrentPassword() {
        open("security_settings")
        click("Account Password")
        waitFor("Enter current password")
        field("Enter current password").performTextInput("WrongPass1")
        // Seven characters keep Change Password off; the second settable field gets an eighth
        // below.
        field("Enter new password").performTextInput("N3wPass")
        node("Change Password").assertIsNotEnabled()
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("1")
        click("Change Password")
        // The lengths pass, so the server checks the current password and refuses WrongPass1.
        waitFor("Old password is incorrect")
    }

    @Test
    fun pinRulesAndAWrongCurrentPin() {
        open("security_settings")
        click("Transaction PIN")
        waitFor("Setup Transaction PIN")
        field("Enter PIN").performTextInput("1234")
        // A confirmation that differs from the PIN keeps Setup PIN off until it is replaced with
        // the same 1234.
        field("Confirm PIN").performTextInput("1235")
        node("Setup PIN").assertIsNotEnabled()
        compose.onAllNodes(hasSetTextAction())[1].performTextReplacement("1234")
        click("Setup PIN")
        waitFor("PIN set")
        // Once set up, the same row changes the PIN, which needs the current one.
        compose.onNodeWithContentDescription("Back").performClick()
        click("Transaction PIN")
        waitFor("Update Transaction PIN")
        field("Enter current PIN").performTextInput("9999")
        field("Enter new PIN").performTextInput("5678")
        click("Update PIN")
        // The update screen passes the wrong current PIN to the server, which answers Invalid PIN.
        waitFor("Invalid PIN")
    }

    @Test
    fun anExpiredSessionLogsOut() {
        // A token that expired a second before launch sends the user to LoginActivity at once and
        // clears the stored authorization.
        open("security_settings") { it.tokenExpiry = Date(System.currentTimeMillis() - 1000) }
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertFalse(storedUser().authorized)
    }

    /** Answers the permission request as the platform does: it grants what the manifest lets the app ask for. */
    private fun grantAsked() {
        // Takes the queued permission request; it must be a request-permissions intent.
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.action)
        val declared = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!
        // Only the asked names that the manifest declares are granted, so an undeclared permission
        // stays denied, as it would on a device.
        shadowOf(app).grantPermissions(*request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!.filter { it in declared }.toTypedArray())
    }

    /** Picks a date of birth in the platform date picker that DatePickerInput opens. */
    private fun pickDate() {
        click("Select date")
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Months are zero-based, so 4 is May and the field shows 1990-05-12.
        dialog.updateDate(1990, 4, 12)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("1990-05-12")
    }
}
