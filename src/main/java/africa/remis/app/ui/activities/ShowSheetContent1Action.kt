/*
 * Click handler that selects sheet page 1, the transaction filter, and then opens the bottom
 * sheet.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.launch

internal class ShowSheetContent1Action(private val activity: NavigationActivity,
                                       private val sheetContent: MutableState<Int>,
                                       private val skipHalfExpanded: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        // The page is set before the launch, so the sheet already holds page 1 when it opens.
        sheetContent.value = 1
        activity.coroutineScope.launch(block = ShowSheetCoroutine(activity, skipHalfExpanded))
    }
}
