/*
 * Shows one wallet transaction in the bottom sheet. The shared list is emptied and refilled with
 * only this transaction, sheet content 4 is selected, and the sheet opens with half expansion
 * skipped.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.WalletTransaction
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.launch

internal class ShowTransactionSheetAction(
    private val walletTransactions: SnapshotStateList<WalletTransaction>,
    private val transaction: WalletTransaction,
    private val activity: NavigationActivity,
    private val sheetContentState: MutableState<Int>,
    private val skipHalfExpandedState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Clearing first keeps the list at exactly one entry, whatever it held before.
        walletTransactions.clear()
        walletTransactions.add(transaction)
        NavigationActivity.setSheetContent(sheetContentState, 4)
        activity.coroutineScope.launch {
            NavigationActivity.setSkipHalfExpanded(skipHalfExpandedState, true)
            activity.bottomSheetState.show()
        }
    }
}
