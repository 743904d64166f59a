package africa.remis.app

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class StartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** J1, J2: a launch with no session shows the splash, then the onboarding with its choices. */
    @Test
    fun launcherReachesOnboarding() {
        AppStart.newProcess()
        ActivityScenario.launch<android.app.Activity>(AppStart.launcherIntent())
        compose.mainClock.advanceTimeBy(3_500)
        compose.onNodeWithText("Log in").assertExists()
        compose.onNodeWithText("Create account").assertExists()
        compose.onNodeWithText("Find a station").assertExists()
    }
}
