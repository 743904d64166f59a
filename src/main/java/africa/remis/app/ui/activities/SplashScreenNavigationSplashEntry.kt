/*
 * Navigation destination content for the splash route. It ignores the back stack entry and draws
 * the activity's SplashScreen, passing along the controller it was built with.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

class SplashScreenNavigationSplashEntry(
    private val activity: SplashScreenActivity,
    private val navController: NavHostController,
) : @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(backStackEntry: NavBackStackEntry) {
        activity.SplashScreen(navController)
    }
}
