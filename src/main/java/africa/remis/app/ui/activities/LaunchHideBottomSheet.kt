/*
 * No-argument callback that hides the activity's bottom sheet in a coroutine launched on its
 * scope.
 */
package africa.remis.app.ui.activities

import kotlinx.coroutines.launch

internal class LaunchHideBottomSheet(
    private val activity: RequisitionActivity
) : () -> Unit {
    override fun invoke() {
        activity.coroutineScope.launch {
            activity.bottomSheetState.hide()
        }
    }
}
