/*
 * Clears keyboard focus, then, in a coroutine on the activity's scope, selects sheet content 0,
 * sets skipHalfExpanded and shows the activity's bottom sheet.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import kotlinx.coroutines.launch

class OpenSheetFirstContent(
    private val focusManager: FocusManager,
    private val activity: RequisitionActivity,
    private val sheetContent: MutableState<Int>,
    private val skipHalfExpanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Focus is cleared at once. The state writes and show() run only when the launched
        // coroutine runs.
        focusManager.clearFocus()
        activity.coroutineScope.launch {
            sheetContent.value = 0
            skipHalfExpanded.value = true
            activity.bottomSheetState.show()
        }
    }
}
