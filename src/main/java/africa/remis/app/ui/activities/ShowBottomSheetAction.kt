/*
 * Click action that opens the sheet on the transaction filter. It sets sheetContent to 0, which
 * selects TransactionFilter. It then sets skipHalfExpanded to false and calls the suspending
 * show() from the activity's scope.
 */
package africa.remis.app.ui.activities

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
internal class ShowBottomSheetAction(
    private val activity: africa.remis.app.ui.activities.TransactionsActivity,
    private val sheetContent: MutableState<Int>,
    private val skipHalfExpanded: MutableState<Boolean>
): Function0<Unit> {
    override fun invoke() {
        sheetContent.value = 0
        activity.scope.launch {
            skipHalfExpanded.value = false
            activity.bottomSheetState.show()
        }
    }
}
