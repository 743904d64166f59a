/*
 * Same flow as the first-content opener, but selects sheet content 1. Focus is cleared first, and
 * the sheet state changes happen inside a coroutine launched on the activity's scope.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import kotlinx.coroutines.launch

class OpenSheetSecondContent(
    private val focusManager: FocusManager,
    private val activity: RequisitionActivity,
    private val sheetContent: MutableState<Int>,
    private val skipHalfExpanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Runs synchronously, before the launched block, so the focused field is released even if
        // the coroutine starts later.
        focusManager.clearFocus()
        activity.coroutineScope.launch {
            sheetContent.value = 1
            skipHalfExpanded.value = true
            activity.bottomSheetState.show()
        }
    }
}
