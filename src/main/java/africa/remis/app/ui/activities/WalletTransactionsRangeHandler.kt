/*
 * Validates a range picked in the bottom sheet, closes the sheet and replaces the shown
 * transaction list with the result of a range query on the current wallet id. The request is made
 * only when month is positive and start is non-empty; any other input is ignored.
 */
package africa.remis.app.ui.activities

import africa.remis.app.ui.activities.NavigationActivity.Companion.getWalletId
import africa.remis.app.ui.activities.NavigationActivity.Companion.setLoadingTrans
import africa.remis.app.ui.activities.NavigationActivity.Companion.setSheetContent
import africa.remis.app.network.models.response.WalletTransaction
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.launch

/**
 * Reloads the wallet transactions for a chosen date range.
 */
internal class WalletTransactionsRangeHandler(
    private val activity: NavigationActivity,
    private val sheetContentState: MutableState<Int>,
    private val loadingTransState: MutableState<Boolean>,
    private val walletIdState: MutableState<String>,
    private val walletTrans: SnapshotStateList<WalletTransaction>
) : (String, String, Int) -> Unit {
    override fun invoke(start: String, end: String, month: Int) {
        if (month > 0 && start.isNotEmpty()) {
            // Sheet content is reset to 0 and the sheet hidden before loading, so the picker
            // closes as soon as a valid range is chosen.
            setSheetContent(sheetContentState, 0)
            activity.coroutineScope.launch {
                activity.bottomSheetState.hide()
            }
            setLoadingTrans(loadingTransState, true)
            activity.loadWalletTrans(start, end, month, getWalletId(walletIdState)) {
                // Loading ends on any result, and a null result keeps the existing transactions.
                setLoadingTrans(loadingTransState, false)
                if (it != null) {
                    walletTrans.clear()
                    walletTrans.addAll(it)
                }
            }
        }
    }
}
