package africa.remis.app.ui.activities

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/**
 * Route content for cards; the back stack entry is not read.
 */
internal class CardsDestination(private val activity: NavigationActivity) :
    @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(it: NavBackStackEntry) {
        activity.CardsTab()
    }
}
