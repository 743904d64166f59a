/*
 * Navigation destination whose composable invoke renders the activity's KycSettings screen for
 * each entry.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal class NavKycSettingsDestination(
    private val activity: OthersActivity,
) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        activity.KycSettings()
    }
}
