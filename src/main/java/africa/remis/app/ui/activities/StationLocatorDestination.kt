/*
 * Adapts the activity's StationLocator composable into a navigation destination lambda; the back
 * stack entry passed in is never read.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal class StationLocatorDestination(private val activity: NavigationActivity) :
    @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(it: NavBackStackEntry) {
        activity.StationLocator()
    }
}
