package africa.remis.app

import africa.remis.app.components.RemisApplication
import africa.remis.app.network.models.request.LoginRequest
import africa.remis.app.network.models.request.NetworkRequest
import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.store.models.Common
import africa.remis.app.store.models.User
import android.os.Looper
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import org.junit.Rule
import org.robolectric.Shadows.shadowOf

/** What a callback received: the success value, or the error message. */
class Outcome<T>(val value: T? = null, val error: String? = null)

/** How long a test waits for the app or the backend, generous for slow or busy machines. */
const val WAIT = 30_000L

/** Runs the main looper (where Retrofit delivers answers) until done() holds, for up to WAIT. */
fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + WAIT
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
}

/** Makes one NetworkRequest call and waits for its callback. */
fun <T> call(request: (Callbacks.OnRequestComplete<T>) -> Unit): Outcome<T> {
    var outcome: Outcome<T>? = null
    request(object : Callbacks.OnRequestComplete<T> {
        override fun onSuccess(response: T?, details: String) { outcome = Outcome(value = response) }
        override fun onError(message: String, detail: String) { outcome = Outcome(error = message) }
    })
    idleUntil { outcome != null }
    return outcome!!
}

/** The NetworkRequest the app's Dagger component wires, as the activities get it. */
fun networkRequest(): NetworkRequest = NetworkRequest().also {
    ApplicationProvider.getApplicationContext<RemisApplication>().netComponent.injectRequest(it)
}

/**
 * Signs a seeded user in as LoginActivity does (login, then the profile choice when the account has
 * several) and keeps the session where the app reads it: the stored user and Common.ACCESS_TOKEN.
 */
fun signIn(username: String, profile: String? = null, password: String = "Passw0rd!"): User {
    val api = networkRequest()
    var token = call { api.login(LoginRequest(username, password), it) }.value!!
    token.key?.let { key ->
        token = call { api.completeLogin(key, profile ?: token.profiles!!.first(), it) }.value!!
    }
    val user = User.getUserFromTokenResponse(token)
    User.updateUser(api.dataManager, user)
    Common.ACCESS_TOKEN = token.accessToken!!
    Common.AUTHORIZED = true
    return user
}

/** The user the app keeps in its storage. */
fun storedUser(): User = User.getUser(networkRequest().dataManager)!!

/** The Compose rule and the finders that the screen tests share. */
abstract class UiTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    fun waitFor(text: String) = compose.waitUntil(WAIT) {
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    /** Waits for done(), letting the app settle (and its main looper run) before each check. */
    fun until(done: () -> Boolean) = compose.waitUntil(WAIT) { compose.waitForIdle(); done() }

    fun node(text: String): SemanticsNodeInteraction =
        compose.onNodeWithText(text).also { runCatching { it.performScrollTo() } }

    fun button(text: String) = compose.onNode(hasText(text) and hasClickAction()).also { runCatching { it.performScrollTo() } }

    fun field(hint: String) = compose.onNode(hasSetTextAction() and hasText(hint))
}
