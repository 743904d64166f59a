/*
 * Click handler that selects sheet page 3, the wallet picker, and then opens the bottom sheet.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.launch

internal class ShowSheetContent3Action(private val activity: NavigationActivity,
                                       private val sheetContent: MutableState<Int>,
                                       private val skipHalfExpanded: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        sheetContent.value = 3

        // The coroutine first sets the skip-half-expanded flag to false and then shows the sheet.
        activity.coroutineScope.launch(block = ShowSheetCoroutine(activity, skipHalfExpanded))
    }
}
