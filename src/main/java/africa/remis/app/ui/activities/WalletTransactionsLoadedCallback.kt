/*
 * Copies one loaded page of wallet transactions into Compose state: always the pagination, the
 * list only when present, and the credit and debit totals as formatted text when given.
 */
package africa.remis.app.ui.activities

import africa.remis.app.Utility
import africa.remis.app.network.models.response.PaginationData
import africa.remis.app.network.models.response.WalletTransaction
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * Applies a wallet transactions response to the page state; the response must carry pagination.
 */
internal class WalletTransactionsLoadedCallback(
    private val walletTrans: SnapshotStateList<WalletTransaction>,
    private val pagination: MutableState<PaginationData>,
    private val loadingTrans: MutableState<Boolean>,
    private val totalCredit: MutableState<String>,
    private val totalDebit: MutableState<String>
) : Function4<List<WalletTransaction>?, PaginationData?, Double?, Double?, Unit> {

    override fun invoke(
        list: List<WalletTransaction>?,
        pagination2: PaginationData?,
        credit: Double?,
        debit: Double?
    ) {
        // A null pagination throws here, before the loading flag or any other state changes.
        pagination.value = pagination2!!

        loadingTrans.value = false

        if (list != null) {
            // The rows are replaced, not appended, so only this response's page shows; a null list
            // keeps the earlier rows.
            walletTrans.clear()
            walletTrans.addAll(list)
        }

        // A null total leaves the earlier response's text in place.
        if (credit != null) totalCredit.value = Utility.numberToDecimalThousand(credit)
        if (debit != null) totalDebit.value = Utility.numberToDecimalThousand(debit)
    }
}
