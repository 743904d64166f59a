/*
 * Applies a date range and limit filter to one card's transactions. It closes the bottom sheet,
 * asks the activity for the transactions, and then writes the chosen filter, the loading flag, the
 * totals, the list and the pagination into Compose state for the screen.
 */
package africa.remis.app.ui.activities

import africa.remis.app.Utility
import africa.remis.app.network.models.response.CardTransaction
import africa.remis.app.network.models.response.PaginationData

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import kotlinx.coroutines.launch

class CardTransactionFilterHandler(
    private val activity: TransactionsActivity,
    private val cardId: String,
    private val loadingTrans: MutableState<Boolean>,
    private val cardTransactions: SnapshotStateList<CardTransaction>,
    private val startDate: MutableState<String>,
    private val endDate: MutableState<String>,
    private val transactionLimit: MutableState<Int>,
    private val totalCredit: MutableState<String>,
    private val totalDebit: MutableState<String>,
    private val pagination: MutableState<PaginationData>
) : (String, String, Int) -> Unit {

    override fun invoke(start: String, end: String, limit: Int) {
        activity.scope.launch {
            activity.bottomSheetState.hide()
        }

        // A zero or negative limit, or an empty start date, skips the request. The sheet still
        // closes, and the earlier filter, list and totals stay as they were.
        if (limit > 0 && start.isNotEmpty()) {
            loadingTrans.value = true
            // The filter values and the loading flag are set inside the callback even when the
            // result is null. In that case the new filter is recorded but the old list stays.
            activity.getCardTransactions(start, end, limit, cardId, onResult = { result ->
                startDate.value = start
                endDate.value = end
                transactionLimit.value = limit
                loadingTrans.value = false

                if (result != null) {
                    totalCredit.value = Utility.numberToDecimalThousand(result.data.inflow)
                    totalDebit.value = Utility.numberToDecimalThousand(result.data.outflow)

                    cardTransactions.clear()
                    cardTransactions.addAll(result.data.transactions.data)
                    pagination.value = result.data.transactions.pagination
                }
            })
        }
    }
}
