/*
 * Tests the app's launch paths. Each test resets state with AppStart.newProcess and starts an
 * activity through launch, which advances the Compose clock past the splash. It then reads the
 * next activity Robolectric recorded as started. Sessions come from signIn. The icon test checks
 * WorkManager's queue and PackageManager's component states instead of the UI.
 */
package africa.remis.app

import africa.remis.app.icon_alias.IconWorker
import africa.remis.app.icon_alias.MainIconLauncherAlias
import africa.remis.app.icon_alias.XmasIconLauncherAlias
import africa.remis.app.store.models.Common
import africa.remis.app.ui.NavigationItem
import africa.remis.app.ui.activities.LoginActivity
import africa.remis.app.ui.activities.NavigationActivity
import africa.remis.app.ui.activities.RegisterActivity
import africa.remis.app.ui.activities.SplashScreenActivity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Calendar

@RunWith(AppTestRunner::class)
class StartTest {
    /**
     * An empty rule, because ActivityScenario launches the activities rather than the rule.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Defaults to AppStart.launcherIntent. Advancing Compose's virtual clock by 3,500 ms lets the
     * splash run its course without a real wait.
     */
    private fun launch(intent: Intent = AppStart.launcherIntent()): ActivityScenario<android.app.Activity> =
        ActivityScenario.launch<android.app.Activity>(intent).also {
            compose.mainClock.advanceTimeBy(3_500)
            compose.waitForIdle()
        }

    /**
     * Removes and returns the oldest recorded start, so calls must follow the order in which the
     * app started activities.
     */
    private fun nextStarted(): Intent = shadowOf(app).nextStartedActivity

    /** A launch with no session shows the splash, then the onboarding; its buttons open Log in and Create account. */
    @Test
    fun launcherReachesOnboarding() {
        AppStart.newProcess()
        // use closes this scenario. The second launch below is a fresh start in the same test and
        // is left open.
        launch().use {
            compose.onNodeWithText("Find a station").assertExists()
            compose.onNodeWithText("Log in").performClick()
            assertEquals(LoginActivity::class.java.name, nextStarted().component!!.className)
        }
        launch()
        compose.onNodeWithText("Create account").performClick()
        assertEquals(RegisterActivity::class.java.name, nextStarted().component!!.className)
    }

    /** With a stored signed-in user the splash restores the session and opens NavigationActivity. */
    @Test
    fun launcherResumesStoredSession() {
        AppStart.newProcess()
        val user = signIn("ada")
        // The in-memory token is blanked, so the final check only passes if the splash restores it
        // from the stored user.
        Common.ACCESS_TOKEN = ""
        launch()
        assertEquals(NavigationActivity::class.java.name, nextStarted().component!!.className)
        assertEquals(user.token, Common.ACCESS_TOKEN)
    }

    /** A "Register" link opens RegisterActivity with the referral code. */
    @Test
    fun registerLinkOpensRegistration() {
        AppStart.newProcess()
        // A view intent for a Register link carrying ref=ABC, aimed at the splash activity.
        launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://remis.page.link/Register?ref=ABC")).setClass(app, SplashScreenActivity::class.java))
        val next = nextStarted()
        assertEquals(RegisterActivity::class.java.name, next.component!!.className)
        assertEquals("ABC", next.getStringExtra("ref_code"))
    }

    /** "Find a station" opens the station locator without a session. */
    @Test
    fun findStationOpensLocator() {
        AppStart.newProcess()
        launch()
        compose.onNodeWithText("Find a station").performClick()
        val next = nextStarted()
        assertEquals(NavigationActivity::class.java.name, next.component!!.className)
        // The locator is a NavigationActivity opened with the Stations route as its destination
        // extra.
        assertEquals(NavigationItem.Stations.route, next.getStringExtra("destination"))
    }

    /** The launch schedules "icon_swap" every 15 minutes; a run of IconWorker enables the alias of the date. */
    @Test
    fun launchSchedulesIconSwap() {
        AppStart.newProcess()
        val pm = app.packageManager
        val main = ComponentName(app, MainIconLauncherAlias::class.java)
        val xmas = ComponentName(app, XmasIconLauncherAlias::class.java)
        // Picks which alias should end up enabled today: the festive one from 15 December to the
        // month's end, otherwise the main one.
        val today = Calendar.getInstance()
        val christmas = today.get(Calendar.MONTH) == Calendar.DECEMBER && today.get(Calendar.DAY_OF_MONTH) >= 15
        val (on, off) = if (christmas) xmas to main else main to xmas
        launch()
        val workManager = WorkManager.getInstance(app)
        // single() also checks that exactly one work item sits under the unique name "icon_swap".
        val work = workManager.getWorkInfosForUniqueWork("icon_swap").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        assertEquals(Duration.ofMinutes(15).toMillis(), work.periodicityInfo!!.repeatIntervalMillis)
        // The aliases start the other way round; the worker runs as a period's run would.
        pm.setComponentEnabledSetting(on, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0)
        pm.setComponentEnabledSetting(off, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 0)
        // Runs the worker once now instead of waiting for a 15-minute period.
        workManager.enqueue(OneTimeWorkRequest.from(IconWorker::class.java))
        // Polls, running the main looper, until the worker has enabled the expected alias.
        idleUntil { pm.getComponentEnabledSetting(on) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED }
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(off))
    }
}
