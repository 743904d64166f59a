/*
 * Navigation destination content that ignores its back stack entry and draws the activity's
 * Pre_Raise_Requisition composable.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal class PreRaiseRequisitionContent(private val activity: RequisitionActivity) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        activity.Pre_Raise_Requisition()
    }
}
