/*
 * Chooses the screen for this destination from the activity's type: "history" or "reconciliation",
 * in any letter case, show RequisitionHistory, and any other type shows RequisitionDesk.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal class RequisitionDeskOrHistory(private val activity: RequisitionActivity) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        if (activity.type.equals("history", true) || activity.type.equals("reconciliation", true))
            activity.RequisitionHistory()
        else
            activity.RequisitionDesk()
    }
}
