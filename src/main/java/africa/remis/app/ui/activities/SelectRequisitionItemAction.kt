/*
 * Selects a requisition item. It stores the item as current, records a refresh stamp on the
 * activity, switches sheetContent to 2, and shows the bottom sheet in a coroutine on the
 * activity's scope.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.RequisitionItem
import android.os.Build
import androidx.compose.runtime.MutableState
import java.time.Instant
import java.time.format.DateTimeFormatter
import java.util.Date
import kotlinx.coroutines.launch

class SelectRequisitionItemAction(
    private val requisitionItem: MutableState<RequisitionItem?>,
    private val item: RequisitionItem,
    private val activity: RequisitionActivity,
    private val sheetContent: MutableState<Int>,
    private val skipHalfExpanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        requisitionItem.value = item
        // java.time needs API 26 (O). Newer devices get an ISO-8601 UTC instant string, while
        // older ones fall back to epoch milliseconds as decimal text, so the stamp's format
        // depends on the device.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.refreshStamp.setValue(DateTimeFormatter.ISO_INSTANT.format(Instant.now()))
        } else {
            activity.refreshStamp.setValue(Date().time.toString())
        }
        sheetContent.value = 2
        activity.coroutineScope.launch {
            skipHalfExpanded.value = true
            activity.bottomSheetState.show()
        }
    }
}
