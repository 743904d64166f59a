/*
 * Switches the bottom sheet to content 2 and opens it with the half-expanded state allowed.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.launch

internal class ShowSheetSecondAction(
    private val activity: NavigationActivity,
    private val sheetContentState: MutableState<Int>,
    private val skipHalfExpandedState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // The content is set before the launch, so the sheet already holds it when it starts to
        // show.
        NavigationActivity.setSheetContent(sheetContentState, 2)
        activity.coroutineScope.launch {
            NavigationActivity.setSkipHalfExpanded(skipHalfExpandedState, false)
            activity.bottomSheetState.show()
        }
    }
}
