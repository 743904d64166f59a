/*
 * The hide is launched on the activity's coroutine scope, so the handler returns before the sheet
 * finishes hiding, while the content switch is a direct state write.
 */
package africa.remis.app.ui.activities

import africa.remis.app.ui.activities.NavigationActivity.Companion.setSheetContent
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.launch

/**
 * Hides the bottom sheet for content 0, otherwise shows sheet content 5.
 */
private class SheetContentChangeHandler(
    private val activity: NavigationActivity,
    private val sheetContentState: MutableState<Int>
) : (Int) -> Unit {
    override fun invoke(content: Int) {
        if (content == 0) {
            activity.coroutineScope.launch {
                activity.bottomSheetState.hide()
            }
        } else {
            // The passed value is not used here, so every nonzero input maps to the same content
            // 5.
            setSheetContent(sheetContentState, 5)
        }
    }
}
