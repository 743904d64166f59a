/*
 * Draws RequisitionDetails from the requisition id and title held on the activity, and draws
 * nothing while that id is empty.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal class RequisitionDetailsContent(private val activity: RequisitionActivity) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        if (activity.reqId.isNotEmpty()) activity.RequisitionDetails(
            requisitionId = activity.reqId,
            requisitionTitle = activity.reqTitle
        )
    }
}
