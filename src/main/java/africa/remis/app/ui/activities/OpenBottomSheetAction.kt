/*
 * Opens the activity's bottom sheet showing content index 0, but only when the user has a profile
 * list.
 */
package africa.remis.app.ui.activities

import africa.remis.app.ui.activities.NavigationActivity.Companion.setSkipHalfExpanded
import africa.remis.app.ui.activities.NavigationActivity.Companion.setSheetContent
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.launch

internal class OpenBottomSheetAction(
    private val activity: NavigationActivity,
    private val sheetContent: MutableState<Int>,
    private val skipHalfExpanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // When profiles is null, the click does nothing.
        if (activity.user.profiles != null) {
            setSheetContent(sheetContent, 0)
            // show suspends, so it runs in the activity's coroutine scope, after half-expanded
            // skipping is turned off.
            activity.coroutineScope.launch {
                setSkipHalfExpanded(skipHalfExpanded, false)
                activity.bottomSheetState.show()
            }
        }
    }
}
