package africa.remis.app.ui.activities

import kotlinx.coroutines.launch

class HideBottomSheet(private val activity: NavigationActivity) : () -> Unit {
    override fun invoke() {
        // hide() runs inside launch, so invoke returns before the sheet has closed.
        activity.coroutineScope.launch {
            activity.bottomSheetState.hide()
        }
    }
}
