/*
 * Adapts the activity's MoreTab composable into a navigation destination lambda; the back stack
 * entry goes unused.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal class MoreTabDestination(private val activity: NavigationActivity) :
    @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(it: NavBackStackEntry) {
        activity.MoreTab()
    }
}
