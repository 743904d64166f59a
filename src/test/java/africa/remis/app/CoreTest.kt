/*
 * Tests the app's core outside the UI: the registration-to-wallets flow against the stub backend,
 * the user record kept by the data manager, the user built from a login answer, and the Utility
 * helpers. Only the first test talks to the backend. It reaches the backend's record of the
 * emailed code through TestBackend.server and sets Common.ACCESS_TOKEN itself to show the client
 * sending it.
 */
package africa.remis.app

import africa.remis.app.network.models.request.ConfirmEmailRequest
import africa.remis.app.network.models.request.LoginRequest
import africa.remis.app.network.models.request.RegisterRequest
import africa.remis.app.network.models.response.Country
import africa.remis.app.network.models.response.TokenResponse
import africa.remis.app.store.models.Common
import africa.remis.app.store.models.User
import africa.remis.stub.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/**
 * AppTestRunner starts a fresh stub server for each test and points both remis.api.url and
 * TestBackend.server at it, so registered users never carry over between tests.
 */
@RunWith(AppTestRunner::class)
class CoreTest {

    /** Through the app's NetworkRequest: register, confirm the emailed code, log in, read wallets. */
    @Test
    fun registersConfirmsLogsInAndReadsWallets() {
        val api = networkRequest()
        val registration = RegisterRequest().apply {
            firstName = "Tolu"; lastName = "Ade"; username = "tolu"; email = "tolu@example.com"
            phone = "08031234567"; password = "Secret#123"
        }
        val userId = call { api.register(registration, it) }.value!!.data!!.userid
        // Only exists after the register call above; the stub keeps the latest code sent to each
        // address, and confirmEmail needs it with the returned user id.
        val code = TestBackend.server.latestCode("tolu@example.com")
        assertEquals("Successful", call { api.confirmEmail(ConfirmEmailRequest(userId, code), it) }.value!!.status)

        // The wrong password is tried first to check that a failed login comes back in error with
        // the backend's message.
        assertEquals("Invalid username or password", call { api.login(LoginRequest("tolu", "wrong"), it) }.error)
        val token = call { api.login(LoginRequest("tolu", "Secret#123"), it) }.value!!
        assertEquals("Tolu Ade", token.fullName)

        // Without the session's token the backend refuses; the client sends it once it is set.
        Common.ACCESS_TOKEN = ""
        // An empty token must give an error here; restoring the real token next is what lets the
        // second read succeed.
        assertNotNull(call { api.getWallets(it) }.error)
        Common.ACCESS_TOKEN = token.accessToken!!
        assertTrue(call { api.getWallets(it) }.value!!.isNotEmpty())
    }

    @Test
    fun dataManagerKeepsTheUserBetweenReads() {
        val dataManager = networkRequest().dataManager
        // The test expects no stored user before the first updateUser.
        assertEquals(null, User.getUser(dataManager))
        User.updateUser(dataManager, User(fullName = "Ada Obi", email = "ada@example.com").apply { isPinSetup = true })
        val again = User.getUser(dataManager)!!
        assertEquals("ada@example.com", again.email)
        assertTrue(again.isPinSetup)
    }

    /** The stored user a login makes: names split at the first space; no country gives "N/A". */
    @Test
    fun userFromTokenResponse() {
        // A one-word name fills both first and last name, e.g. "Ada" gives "Ada" and "Ada".
        val one = User.getUserFromTokenResponse(TokenResponse(fullName = "Ada"))
        assertEquals(listOf("Ada", "Ada", "N/A", "N/A"), listOf(one.firstName, one.lastName, one.country, one.currency))
        val three = User.getUserFromTokenResponse(
            TokenResponse(fullName = "Ada Obi King", country = Country(name = "Nigeria", currency = "NGN"), accessToken = "t")
        )
        // "Ada Obi King" splits once: "Ada" first, "Obi King" last.
        assertEquals(listOf("Ada", "Obi King", "Nigeria", "NGN"), listOf(three.firstName, three.lastName, three.country, three.currency))
        assertTrue(three.authorized)
    }

    @Test
    fun utilityRules() {
        assertTrue(Utility.isValidEmail("ada@example.com"))
        assertFalse(Utility.isValidEmail("ada.example.com"))
        assertTrue(Utility.containsNumber("abc1"))
        assertFalse(Utility.containsNumber("abcd"))
        assertTrue(Utility.containsSpecialCharacter("abc#"))
        // Neither the space nor the digit counts as special here.
        assertFalse(Utility.containsSpecialCharacter("abc 1"))
        assertEquals("1,234,567.50", Utility.numberToDecimalThousand(1234567.5))
        assertEquals("0.00", Utility.numberToDecimalThousand(0.0))
        // "1234" is expected to come back padded with zeros to eight characters.
        assertEquals("12340000", Utility.padPassword("1234"))
        assertEquals("05/28", Utility.parseDate("2028-05-31T00:00:00Z", "MM/yy"))
        // Unparseable input is expected to give null rather than throw.
        assertEquals(null, Utility.parseDate("soon", "MM/yy"))
    }
}
