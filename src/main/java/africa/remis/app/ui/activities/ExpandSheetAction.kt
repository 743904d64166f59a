/*
 * Callable that sets sheetContent to 4, then launches showSheetSkippingHalfExpanded with the
 * shared skip flag in the activity's coroutine scope.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.launch

internal class ExpandSheetAction(
    private val activity: NavigationActivity,
    private val sheetContent: MutableState<Int>,
    private val skipHalfExpanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        sheetContent.value = 4
        activity.coroutineScope.launch { activity.showSheetSkippingHalfExpanded(skipHalfExpanded) }
    }
}
