/*
 * Reacts to a sheet content change: 0 hides the bottom sheet on the activity's scope, and any
 * other value sets the content state to 3.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.launch

internal class SheetContentChangedCallback(private val activity: NavigationActivity, private val sheetContentState: MutableState<Int>) : (Int) -> Unit {
    override fun invoke(it: Int) {
        when (it) {
            0 -> activity.coroutineScope.launch { activity.bottomSheetState.hide() }
            else -> sheetContentState.value = 3
        }
    }
}
