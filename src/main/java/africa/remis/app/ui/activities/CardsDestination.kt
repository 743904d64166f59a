/*
 * Wraps the activity's CardsTab composable as the content lambda of a navigation destination; the
 * back stack entry it receives is never read.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.google.accompanist.pager.ExperimentalPagerApi

internal class CardsDestination(private val activity: NavigationActivity) :
    @Composable (NavBackStackEntry) -> Unit {
    @OptIn(ExperimentalPagerApi::class)
    @Composable
    override fun invoke(it: NavBackStackEntry) {
        activity.CardsTab()
    }
}
