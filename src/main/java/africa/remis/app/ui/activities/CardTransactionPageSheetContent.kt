/*
 * Builds the body of the transactions bottom sheet. The body is a scrollable column with a
 * grab-handle divider, followed by one of two views chosen by sheetContent: the transaction
 * filter, or one transaction's details. The state holders passed in are shared with the actions
 * that open the sheet. SelectTransactionAction fills singleTrans and sets sheetContent to 1, while
 * ShowBottomSheetAction sets it to 0.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.CardTransaction
import africa.remis.app.network.models.response.PaginationData
import africa.remis.app.ui.theme.white
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The MutableStates and the SnapshotStateList are the caller's own objects, so changes made
 * through them are seen wherever else they are read.
 */
internal class CardTransactionPageSheetContent(
    private val context: Context,
    private val currency: String,
    private val sheetContent: MutableState<Int>,
    private val activity: africa.remis.app.ui.activities.TransactionsActivity,
    private val cardId: String,
    private val loadingTrans: MutableState<Boolean>,
    private val cardTransactions: SnapshotStateList<CardTransaction>,
    private val startDate: MutableState<String>,
    private val endDate: MutableState<String>,
    private val transactionLimit: MutableState<Int>,
    private val totalCredit: MutableState<String>,
    private val totalDebit: MutableState<String>,
    private val pagination: MutableState<PaginationData>,
    private val singleTrans: MutableState<CardTransaction>
) {
    /**
     * Reading sheetContent.value during composition makes a change to it recompose this sheet and
     * swap the view.
     */
    @Composable
    fun invoke(columnScope: ColumnScope) {

        // Modifiers apply in chain order, so the white rounded background is drawn inside the 20dp
        // horizontal padding rather than under it.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .fillMaxHeight()
                .padding(horizontal = 20.dp)
                .background(
                    color = white,
                    shape = RoundedCornerShape(topStart = 30.dp, topEnd = 30.dp)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Draws a grey bar, 70dp wide and 4dp thick, centred at the top as the sheet's handle,
            // with 20dp of padding above and below it.
            Divider(
                modifier = Modifier
                    .width(70.dp)
                    .align(Alignment.CenterHorizontally)
                    .padding(vertical = 20.dp), thickness = 4.dp, color = Color(0xFFC5C5C5)
            )
            // 0 shows the filter, 1 shows the selected transaction's details
            if (sheetContent.value == 0) {
                // Hands the card, date range, limit, totals, pagination and transaction list to a
                // new CardTransactionFilterHandler on each composition of this branch.
                TransactionFilter(
                    context,
                    CardTransactionFilterHandler(
                        activity = activity,
                        cardId = cardId,
                        loadingTrans = loadingTrans,
                        cardTransactions = cardTransactions,
                        startDate = startDate,
                        endDate = endDate,
                        transactionLimit = transactionLimit,
                        totalCredit = totalCredit,
                        totalDebit = totalDebit,
                        pagination = pagination
                    )
                )
            } else if (sheetContent.value == 1) {
                // Shows whatever singleTrans holds at composition time, which
                // SelectTransactionAction sets before showing the sheet. A sheetContent value
                // other than 0 or 1 leaves only the handle.
                CardTransactionDetails(
                    context,
                    singleTrans.value,
                    currency,
                    Modifier.padding(bottom = 20.dp),
                    CardTransactionSheetHideAction(
                        activity
                    )
                )
            }
        }
    }
}
