/*
 * Opens the bottom sheet on one picked transaction: the shared list is cut down to that entry, the
 * sheet content selector is set to 2, and half-expanded is skipped.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.WalletTransaction

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import kotlinx.coroutines.launch

internal class WalletsDashboardTransactionSheetAction(
    private val transactions: SnapshotStateList<WalletTransaction>,
    private val transaction: WalletTransaction,
    private val activity: NavigationActivity,
    private val sheetContent: MutableState<Int>,
    private val skipHalfExpanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        transactions.clear()
        transactions.add(transaction)
        sheetContent.value = 2
        activity.coroutineScope.launch {
            // The flag is set in the same coroutine just before show(), so it is in place when the
            // sheet opens.
            skipHalfExpanded.value = true
            activity.bottomSheetState.show()
        }
    }
}
