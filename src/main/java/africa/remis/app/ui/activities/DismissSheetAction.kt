/*
 * Callable that hides the activity's bottom sheet inside a coroutine, because hide suspends.
 */
package africa.remis.app.ui.activities

import kotlinx.coroutines.launch

class DismissSheetAction(
    private val activity: RequisitionActivity
) : () -> Unit {
    override fun invoke() {
        activity.coroutineScope.launch {
            activity.bottomSheetState.hide()
        }
    }
}
