package africa.remis.app.ui.activities

import kotlinx.coroutines.launch

internal class HideBottomSheet(private val activity: NavigationActivity) : () -> Unit {
    override fun invoke() {
        hideBottomSheet()
    }

    private fun hideBottomSheet() {
        // hide() suspends while animating, so it runs on the activity scope.
        activity.coroutineScope.launch {
            activity.bottomSheetState.hide()
        }
    }
}
