/*
 * Navigation destination content for onboarding. It installs a back handler that finishes the host
 * activity, then draws the activity's Onboarding screen.
 */
package africa.remis.app.ui.activities

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

class SplashScreenNavigationOnboardingEntry(
    private val activity: SplashScreenActivity,
    private val hostActivity: Activity?,
) : @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(backStackEntry: NavBackStackEntry) {
        // Always enabled, so a back press on this destination closes the host activity instead of
        // reaching the default back handling.
        BackHandler(
            enabled = true,
            onBack = SplashScreenBackAction(hostActivity),
        )
        activity.Onboarding()
    }
}
