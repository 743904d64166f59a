/*
 * Resets the requisition screen: it stamps a new refresh time on the activity, clears the selected
 * item and opens the bottom sheet on content 0.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.RequisitionItem
import android.os.Build
import androidx.compose.runtime.MutableState
import java.time.Instant
import java.time.format.DateTimeFormatter
import java.util.Date
import kotlinx.coroutines.launch

internal class RequisitionResetAction(
    private val activity: RequisitionActivity,
    private val requisitionItem: MutableState<RequisitionItem?>,
    private val sheetContent: MutableState<Int>,
    private val skipHalfExpanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // java.time needs API 26; older devices get epoch milliseconds as a string, so the stamp's
        // format depends on the device's version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.refreshStamp.setValue(DateTimeFormatter.ISO_INSTANT.format(Instant.now()))
        } else {
            activity.refreshStamp.setValue(Date().time.toString())
        }
        requisitionItem.value = null
        sheetContent.value = 0
        // show() suspends, so it is launched only after the state above is set.
        activity.coroutineScope.launch {
            skipHalfExpanded.value = false
            activity.bottomSheetState.show()
        }
    }
}
