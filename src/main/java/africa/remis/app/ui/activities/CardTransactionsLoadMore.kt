package africa.remis.app.ui.activities

import africa.remis.app.Utility
import africa.remis.app.network.models.response.CardTransaction
import africa.remis.app.network.models.response.PaginationData
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * Loads the next page of card transactions when the pagination reports one.
 */
internal class CardTransactionsLoadMore(
    private val activity: TransactionsActivity,
    private val pagination: MutableState<PaginationData>,
    private val infiniteLoader: MutableState<Boolean>,
    private val startDate: MutableState<String>,
    private val endDate: MutableState<String>,
    private val transactionLimit: MutableState<Int>,
    private val cardTransactions: SnapshotStateList<CardTransaction>,
    private val totalCredit: MutableState<String>,
    private val totalDebit: MutableState<String>
) : Function0<Unit> {
    override fun invoke() {
        // Runs only when nextPage exists and is greater than currentPage; a null nextPage makes
        // this a no-op.
        if (pagination.value.nextPage != null && pagination.value.currentPage < pagination.value.nextPage!!
        ) {
            // Set before the request and cleared in the callback, even when the response is null.
            infiniteLoader.value = true
            val st = startDate.value
            val ed = endDate.value
            val lim = transactionLimit.value
            val cardId = activity.cardId
            val np = pagination.value.nextPage!!
            // Dates, limit and card id are read at call time, so changed filters apply to the
            // next request.
            activity.getCardTransactions(st, ed, lim, cardId, np) { res ->
                infiniteLoader.value = false
                if (res != null) {
                    totalCredit.value = Utility.numberToDecimalThousand(res.data.inflow)
                    totalDebit.value = Utility.numberToDecimalThousand(res.data.outflow)
                    // New rows are appended to the existing ones, while both totals are
                    // overwritten from the response.
                    cardTransactions.addAll(res.data.transactions.data)
                    // The next call checks against these updated page numbers.
                    pagination.value = res.data.transactions.pagination
                } else {
                    // A failed page ends the paging until the first page loads again.
                    pagination.value = PaginationData(currentPage = pagination.value.currentPage, nextPage = null)
                }
            }
        }
    }
}
