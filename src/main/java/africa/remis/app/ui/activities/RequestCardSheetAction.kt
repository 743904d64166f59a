/*
 * Opens the bottom sheet on content 0 after clearing half-expanded skipping. Unlike the money
 * actions, it checks no card lock.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.launch

internal class RequestCardSheetAction(
    private val activity: NavigationActivity,
    private val sheetContent: MutableState<Int>,
    private val skipHalfExpanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        NavigationActivity.setCardsTabSheetContent(sheetContent, 0)
        activity.coroutineScope.launch {
            NavigationActivity.setCardsTabSkipHalfExpanded(skipHalfExpanded, false)
            // show() suspends, so it runs in the coroutine.
            activity.bottomSheetState.show()
        }
    }
}
