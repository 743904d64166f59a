/*
 * Shows the activity's PasswordManagement screen, passing its network request and data manager
 * objects and the "home" argument; the entry is unused.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal class PasswordManagementDestination(private val activity: NavigationActivity) :
    @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(it: NavBackStackEntry) {
        activity.PasswordManagement(activity.networkRequest, activity.dataManager, "home")
    }
}
