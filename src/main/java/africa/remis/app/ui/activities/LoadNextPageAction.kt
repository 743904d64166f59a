/*
 * Loads the next page of wallet transactions each time this no-argument function object is
 * invoked. It reads the shared pagination state and turns the infinite loader on. It then asks the
 * activity for the page after the current one, using the chosen dates and page limit. When the
 * response arrives, the callback turns the loader off, replaces the pagination, appends the new
 * rows and refreshes the credit and debit totals.
 */
package africa.remis.app.ui.activities

import africa.remis.app.Utility
import africa.remis.app.network.models.response.PaginationData
import africa.remis.app.network.models.response.WalletTransaction
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

class LoadNextPageAction(
    private val activity: TransactionsActivity,
    private val walletId: String,
    private val pagination: MutableState<PaginationData>,
    private val infiniteLoader: MutableState<Boolean>,
    private val startDate: MutableState<String>,
    private val endDate: MutableState<String>,
    private val transactionLimit: MutableState<Int>,
    private val walletTrans: SnapshotStateList<WalletTransaction>,
    private val totalCredit: MutableState<String?>,
    private val totalDebit: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        // Only load when a further page exists beyond the current one
        if (pagination.value.nextPage != null) {
            // No request is made unless nextPage is ahead of the current page; for example,
            // currentPage 3 with nextPage 3 does nothing.
            if (pagination.value.currentPage < pagination.value.nextPage!!) {

                infiniteLoader.value = true
                activity.loadWalletTrans(
                    startDate = startDate.value,
                    endDate = endDate.value,
                    pageLimit = transactionLimit.value,
                    walletId = walletId,
                    page = pagination.value.nextPage!!
                ) { it, pagination, credit, debit ->
                    infiniteLoader.value = false
                    // The prefix is needed because the lambda parameter shadows the field. The
                    // callback must pass non-null pagination, since !! throws otherwise.
                    this.pagination.value = pagination!!
                    if (it != null) {
                        // New rows are appended so earlier pages stay listed, and a null page
                        // leaves the list as it was.
                        walletTrans.addAll(it)
                    }

                    credit?.let {
                        // Each response replaces the formatted total rather than adding to it, and
                        // a null credit keeps the previous value.
                        totalCredit.value = Utility.numberToDecimalThousand((credit))
                    }

                    debit?.let {
                        totalDebit.value = Utility.numberToDecimalThousand(debit)
                    }
                }
            }
        }
    }
}
