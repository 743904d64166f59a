/*
 * Sets the sheet content selector to 0, then runs ShowSheetTask on the activity's coroutine scope.
 * This is needed because showing the sheet suspends.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.launch

internal class OpenSheetAction(
    private val activity: RemisBuyActivity,
    private val sheetContent: MutableState<Int>,
    private val skipHalfExpanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        sheetContent.value = 0
        activity.coroutineScope.launch {
            ShowSheetTask(activity, skipHalfExpanded).invoke()
        }
    }
}
