/*
 * Opens the bottom sheet on the filter view: it sets sheetContent to 0 first, then re-enables
 * half-expansion and shows the sheet from the activity's coroutine scope.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.launch

internal class WalletTransactionPageSheetExpandCallback(private val activity: TransactionsActivity, private val sheetContent: MutableState<Int>, private val skipHalfExpanded: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        sheetContent.value = 0
        activity.scope.launch {
            skipHalfExpanded.value = false
            activity.bottomSheetState.show()
        }
    }

}
