package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.launch

/**
 * Shows the bottom expanded sheet
 */
internal class ShowExpandedSheet(
    private val activity: PayActivity, private val content: MutableState<Int>,
    private val skipHalfExpanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Content index 1 is set before the coroutine starts, so it is in place when show runs.
        PayActivity.setSheetContent(content, 1)
        activity.coroutineScope.launch {
            PayActivity.setSkipHalfExpanded(skipHalfExpanded, true)
            activity.bottomSheetState.show()
        }
    }
}
