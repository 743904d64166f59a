/*
 * Opens RemisBuyActivity's bottom sheet on content 0. The content index is set at once;
 * skipHalfExpanded is then cleared and the sheet shown in a coroutine, because show() suspends.
 */
package africa.remis.app.ui.activities

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.launch

internal class RemisBuyShowSheetAction(
    private val activity: RemisBuyActivity,
    private val sheetContent: MutableState<Int>,
    private val skipHalfExpanded: MutableState<Boolean>,
) : Function0<Unit> {
    @OptIn(ExperimentalMaterialApi::class)
    override fun invoke() {
        sheetContent.value = 0
        activity.coroutineScope.launch {
            skipHalfExpanded.value = false
            activity.bottomSheetState.show()
        }
    }
}
