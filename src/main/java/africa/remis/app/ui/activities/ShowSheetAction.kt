/*
 * Selects sheet content 1 and opens the bottom sheet through the general setters, not the
 * cards-tab ones.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.launch

internal class ShowSheetAction(
    private val activity: NavigationActivity,
    private val sheetContentState: MutableState<Int>,
    private val skipHalfExpandedState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        NavigationActivity.setSheetContent(sheetContentState, 1)
        // launch returns at once, and the sheet opens asynchronously.
        activity.coroutineScope.launch {
            NavigationActivity.setSkipHalfExpanded(skipHalfExpandedState, false)
            activity.bottomSheetState.show()
        }
    }
}
