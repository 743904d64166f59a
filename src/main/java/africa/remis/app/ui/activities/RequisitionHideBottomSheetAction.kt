/*
 * Hides RequisitionActivity's bottom sheet; because hide() suspends, it runs in the activity's
 * coroutine scope.
 */
package africa.remis.app.ui.activities

import kotlinx.coroutines.launch

class RequisitionHideBottomSheetAction(
    private val activity: RequisitionActivity,
) : () -> Unit {
    override fun invoke() {
        activity.coroutineScope.launch {
            activity.bottomSheetState.hide()
        }
    }
}
