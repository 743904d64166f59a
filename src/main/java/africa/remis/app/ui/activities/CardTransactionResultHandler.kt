/*
 * Applies a card transaction response to Compose state. It clears the loading flag and, when a
 * response is present, replaces the shown list, the credit and debit totals, and the pagination.
 */
package africa.remis.app.ui.activities

import africa.remis.app.Utility
import africa.remis.app.network.models.response.CardTransResponse
import africa.remis.app.network.models.response.CardTransaction
import africa.remis.app.network.models.response.PaginationData

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

class CardTransactionResultHandler(
    private val cardTransactions: SnapshotStateList<CardTransaction>,
    private val loadingTrans: MutableState<Boolean>,
    private val totalCredit: MutableState<String>,
    private val totalDebit: MutableState<String>,
    private val pagination: MutableState<PaginationData>
) : (CardTransResponse?) -> Unit {

    override fun invoke(response: CardTransResponse?) {
        // The flag is cleared before the null check, so a null response still ends loading and
        // leaves the earlier data shown.
        loadingTrans.value = false

        if (response != null) {
            totalCredit.value = Utility.numberToDecimalThousand(response.data.inflow)
            totalDebit.value = Utility.numberToDecimalThousand(response.data.outflow)
            // Clearing before adding replaces the previous page instead of appending to it.
            cardTransactions.clear()
            cardTransactions.addAll(response.data.transactions.data)
            pagination.value = response.data.transactions.pagination
        }
    }
}
