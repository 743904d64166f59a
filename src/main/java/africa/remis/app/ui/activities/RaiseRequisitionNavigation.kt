/*
 * Resets the requisition form state, writes a new refresh stamp, hides the bottom sheet and
 * navigates to the raise_requisition route.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.launch

internal class RaiseRequisitionNavigation(
    private val activity: RequisitionActivity,
    private val totalAmountState: MutableState<Double>,
    private val enabledState: MutableState<Boolean>,
    private val sheetContentState: MutableState<Int>,
) : () -> Unit {
    override fun invoke() {
        totalAmountState.value = 0.0
        enabledState.value = false
        // java.time needs API 26, so older devices store epoch milliseconds instead, and the
        // stamp's format differs by OS version.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val dateTime =
                java.time.format.DateTimeFormatter.ISO_INSTANT.format(java.time.Instant.now())
            activity.refreshStamp.value = dateTime
        } else {
            val currentDate = java.util.Date().time
            activity.refreshStamp.value = currentDate.toString()
        }
        sheetContentState.value = 0
        activity.coroutineScope.launch { activity.bottomSheetState.hide() }
        activity.navController.navigate("raise_requisition") {
            // Pops back to the start destination with saved state and reuses a top instance, so
            // repeated taps don't stack copies of the screen.
            activity.navController.graph.startDestinationRoute?.let { route ->
                popUpTo(route) {
                    saveState = true
                }
            }
            launchSingleTop = true
            restoreState = true
        }
    }
}
