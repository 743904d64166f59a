/*
 * Toggle callback for the dashboard sheet that records which content to show and opens the sheet
 * in a coroutine on the activity's scope.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.launch

internal class VoucherDashboardSheetToggle(
    private val activity: VoucherActivity,
    private val sheetContent: MutableState<Int>,
    private val skipHalfExpanded: MutableState<Boolean>,
) : (Boolean, Int) -> Unit {
    override fun invoke(show: Boolean, content: Int) {
        // A false show does nothing, so this handler never hides the sheet.
        if (show) {
            sheetContent.setVoucherDashboardSheetContent(content)
            activity.coroutineScope.launch { showVoucherSheet(activity, skipHalfExpanded) }
        }
    }
}
