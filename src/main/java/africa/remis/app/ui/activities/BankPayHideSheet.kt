/*
 * Closes the bottom sheet; hide suspends, so it is launched in the activity's coroutine scope.
 */
package africa.remis.app.ui.activities

import kotlinx.coroutines.launch

class BankPayHideSheet(
    val activity: PayActivity,
) : () -> Unit {
    override fun invoke() {
        activity.coroutineScope.launch {
            activity.bottomSheetState.hide()
        }
    }
}
