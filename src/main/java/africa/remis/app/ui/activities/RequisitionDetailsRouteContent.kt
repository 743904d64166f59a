/*
 * Draws RequisitionDetails from the id and title string arguments of the navigation entry instead
 * of from fields on the activity.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal class RequisitionDetailsRouteContent(private val activity: RequisitionActivity) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        val id = backStackEntry.arguments?.getString("id")
        // Every "__" in the title becomes "/", so "A__B" is shown as "A/B".
        val title = backStackEntry.arguments?.getString("title")!!.replace("__", "/")
        activity.RequisitionDetails(requisitionId = id!!, requisitionTitle = title)
    }
}
