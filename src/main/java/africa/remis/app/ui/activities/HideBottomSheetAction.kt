/*
 * Wraps the activity's bottom-sheet hide as a no-argument callback, launched on the activity's
 * coroutine scope.
 */
package africa.remis.app.ui.activities

import kotlinx.coroutines.launch

/**
 * Hides the bottom sheet.
 */
private class HideBottomSheetAction(
    private val activity: NavigationActivity
) : () -> Unit {
    override fun invoke() {
        activity.coroutineScope.launch {
            activity.bottomSheetState.hide()
        }
    }
}
