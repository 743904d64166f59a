/*
 * Composable navigation destination that ignores its back stack entry and renders the activity's
 * FuelSmart screen.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal class NavigationFuelSmartContent(private val activity: NavigationActivity) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        activity.FuelSmart()
    }
}
