/*
 * Supplies the navigation destination body for the completion screen. It intercepts back presses
 * so they close the hosting activity instead of doing the default back navigation.
 */
package africa.remis.app.ui.activities

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/** Composable destination showing the registration-complete screen in [RegisterActivity]. */
internal class RegistrationCompleteScreenContent(private val activity: RegisterActivity) :
    @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(backStackEntry: NavBackStackEntry) {
        // Because of the safe call, a null activity means back is still consumed but nothing
        // finishes.
        BackHandler(true) { activity.activity?.finish() }
        activity.RegistrationComplete()
    }
}
