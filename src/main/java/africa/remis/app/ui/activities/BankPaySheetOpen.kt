/*
 * Sets the sheet content selector to 0, then hides the bottom sheet from within the activity's
 * coroutine scope.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.launch

class BankPaySheetOpen(
    val activity: PayActivity,
    val sheetContent: MutableState<Int>,
    ) : () -> Unit {
    override fun invoke() {
        sheetContent.value = 0
        activity.coroutineScope.launch {
            activity.bottomSheetState.hide()
        }
    }
}
