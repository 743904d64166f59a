package africa.remis.app.ui.activities

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/**
 * Destination of the route "select_profile/{password}/{key}/{username}": the profile cards of an
 * account with several profiles.
 */
internal class SelectProfileDestination(private val activity: LoginActivity) :
    @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(backStackEntry: NavBackStackEntry) {
        val arguments = backStackEntry.arguments
        activity.SelectProfile(
            key = arguments?.getString("key") ?: "",
            username = arguments?.getString("username") ?: "",
            password = arguments?.getString("password") ?: ""
        )
    }
}
