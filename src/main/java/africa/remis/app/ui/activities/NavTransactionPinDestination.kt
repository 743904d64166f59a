/*
 * Navigation destination whose composable invoke renders the activity's TransactionPin screen,
 * handing it the activity's networkRequest and dataManager.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal class NavTransactionPinDestination(
    private val activity: OthersActivity,
) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        activity.TransactionPin(
            activity.networkRequest,
            activity.dataManager,
        )
    }
}
