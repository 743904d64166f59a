/*
 * Applies the same resets as the raise-requisition navigation: it zeroes the total, clears the
 * enabled flag, writes a new refresh stamp, sets the sheet content to 0 and hides the sheet. It
 * then goes back with onBackPressed instead of navigating to a route.
 */
package africa.remis.app.ui.activities

import android.os.Build
import androidx.compose.runtime.MutableState
import java.time.Instant
import java.time.format.DateTimeFormatter
import java.util.Date
import kotlinx.coroutines.launch

internal class RequisitionDoneAction(
    private val activity: RequisitionActivity,
    private val totalAmountState: MutableState<Double>,
    private val enabledState: MutableState<Boolean>,
    private val sheetContentState: MutableState<Int>,
) : () -> Unit {
    override fun invoke() {
        totalAmountState.value = 0.0
        enabledState.value = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val dateTime = DateTimeFormatter.ISO_INSTANT.format(Instant.now())
            activity.refreshStamp.value = dateTime
        } else {
            val currentDate = Date().time
            activity.refreshStamp.value = currentDate.toString()
        }
        sheetContentState.value = 0
        // The hide is launched without waiting, so onBackPressed runs before the sheet has
        // finished hiding.
        activity.coroutineScope.launch { activity.bottomSheetState.hide() }
        activity.onBackPressed()
    }
}
