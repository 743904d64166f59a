/*
 * Click action for one card transaction. It makes that transaction the only entry of the shared
 * cardTransaction list, sets the sheet content selector to 1, and then launches
 * ExpandSheetCoroutine in the activity's coroutine scope.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.CardTransaction
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.launch

internal class ShowTransactionAction(
    private val cardTransaction: SnapshotStateList<CardTransaction>,
    private val trans: CardTransaction,
    private val activity: NavigationActivity,
    private val sheetContent: MutableState<Int>,
    private val skipHalfExpanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        cardTransaction.clear()
        cardTransaction.add(trans)
        // The list and the selector are updated before the expansion is launched, so the sheet
        // opens on the new content.
        NavigationActivity.setCardsTabSheetContent(sheetContent, 1)
        activity.coroutineScope.launch(block = ExpandSheetCoroutine(activity, skipHalfExpanded))
    }
}
