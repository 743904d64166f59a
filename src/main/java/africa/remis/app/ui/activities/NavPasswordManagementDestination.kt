package africa.remis.app.ui.activities

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal class NavPasswordManagementDestination(
    private val activity: OthersActivity,
) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        // Hands over the activity's own networkRequest and dataManager; route arguments are not
        // read.
        activity.PasswordManagement(
            activity.networkRequest,
            activity.dataManager,
            "", // this graph has no "home" route: back after a change pops as usual
        )
    }
}
