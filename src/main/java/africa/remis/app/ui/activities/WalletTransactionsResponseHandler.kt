/*
 * Callback that writes one wallet transactions response into shared Compose state: pagination, the
 * loading flag, the transaction list, and formatted credit and debit totals. Each nullable
 * argument is applied only when present, so a partial response leaves the other states unchanged.
 */
package africa.remis.app.ui.activities

import africa.remis.app.Utility
import africa.remis.app.network.models.response.PaginationData
import africa.remis.app.network.models.response.WalletTransaction
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * Applies a wallet transactions response to the page state.
 */
internal class WalletTransactionsResponseHandler(
    private val walletTrans: SnapshotStateList<WalletTransaction>,
    private val pagination: MutableState<PaginationData>,
    private val loadingTrans: MutableState<Boolean>,
    private val totalCredit: MutableState<String>,
    private val totalDebit: MutableState<String>
) : Function4<List<WalletTransaction>?, PaginationData?, Double?, Double?, Unit> {

    override fun invoke(
        list: List<WalletTransaction>?,
        paginationData: PaginationData?,
        credit: Double?,
        debit: Double?
    ) {
        if (paginationData != null) {
            pagination.value = paginationData
        }

        // Loading ends on every call, even when all arguments are null.
        loadingTrans.value = false

        if (list != null) {
            // The list is replaced rather than appended to, so it holds only the latest response's
            // items.
            walletTrans.clear()
            walletTrans.addAll(list)
        }

        if (credit != null) {
            totalCredit.value = Utility.numberToDecimalThousand(credit)
        }
        if (debit != null) {
            totalDebit.value = Utility.numberToDecimalThousand(debit)
        }
    }
}
