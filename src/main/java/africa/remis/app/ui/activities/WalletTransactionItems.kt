/*
 * Builds the lazy list content for wallet transactions as a function over LazyListScope, with one
 * WalletHistoryItemCard per entry in the shared walletTrans list. Because that list is a
 * SnapshotStateList, rows appended to it also appear here. Tapping a card stores the transaction
 * and opens the activity's bottom sheet.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.WalletTransaction
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import kotlinx.coroutines.launch

class WalletTransactionItems(
    private val walletTrans: SnapshotStateList<WalletTransaction>,
    private val currency: String,
    private val activity: TransactionsActivity,
    private val singleTrans: MutableState<WalletTransaction?>,
    private val sheetContent: MutableState<Int>,
    private val skipHalfExpanded: MutableState<Boolean>
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        lazyListScope.items(walletTrans) {
            WalletHistoryItemCard(
                walletTrans = it,
                currency = currency,
                modifier = Modifier.clickable {
                    // Show the selected transaction in the bottom sheet
                    singleTrans.value = it
                    sheetContent.value = 1
                    // BottomSheetState.show() is a suspend function, so it runs in the activity's
                    // coroutine scope rather than directly in the click handler.
                    activity.scope.launch {
                        skipHalfExpanded.value = true
                        activity.bottomSheetState.show()
                    }
                }
            )
        }
    }
}
