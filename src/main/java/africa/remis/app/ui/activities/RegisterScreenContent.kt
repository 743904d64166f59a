/*
 * Supplies the navigation destination body for the registration form. It ignores the back-stack
 * entry and renders the activity's form for its current user id.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/** Composable destination showing the registration form in [RegisterActivity]. */
internal class RegisterScreenContent(private val activity: RegisterActivity) :
    @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(backStackEntry: NavBackStackEntry) {
        activity.RegisterView(activity.userId)
    }
}
