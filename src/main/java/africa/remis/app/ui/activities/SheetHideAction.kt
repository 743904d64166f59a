/*
 * Hides the shared bottom sheet by launching its suspending hide call in the activity's coroutine
 * scope.
 */
package africa.remis.app.ui.activities

import kotlinx.coroutines.launch

internal class SheetHideAction(
    private val activity: NavigationActivity,
) : () -> Unit {
    override fun invoke() {
        activity.coroutineScope.launch { activity.bottomSheetState.hide() }
    }
}
