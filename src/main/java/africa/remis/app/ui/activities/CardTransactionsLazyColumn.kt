/*
 * Fills a lazy list with one clickable history row per card transaction. Tapping a row hands that
 * transaction to SelectTransactionAction, together with the shared selection, sheet-content and
 * half-expanded states.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.CardTransaction
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier

/**
 * [LazyListScope] body for `LazyColumn(cardTransactions)`.
 */
internal class CardTransactionsLazyColumn(
    private val cardTransactions: SnapshotStateList<CardTransaction>,
    private val currency: String,
    private val dirty: Int,
    private val activity: TransactionsActivity,
    private val singleTrans: MutableState<CardTransaction>,
    private val sheetContent: MutableState<Int>,
    private val skipHalfExpanded: MutableState<Boolean>
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyColumn: LazyListScope) {
        // The item count comes from the list's size when this body runs, and each row then indexes
        // into the same list.
        val list = cardTransactions
        // A null key keeps items keyed by position, and the content-type lambda returns null for
        // every row, so all rows share one type.
        lazyColumn.items(
            list.size,
            null,
            { null }
        ) { index ->
            val cardTransaction = list[index]

            // Each row builds its own click action, which captures that row's transaction.
            CardHistoryItem(
                currency,
                cardTransaction,
                Modifier
                    .clickable(
                        onClick = SelectTransactionAction(
                            cardTransaction,
                            activity,
                            singleTrans,
                            sheetContent,
                            skipHalfExpanded
                        )
                    )
            )
        }
    }
}
