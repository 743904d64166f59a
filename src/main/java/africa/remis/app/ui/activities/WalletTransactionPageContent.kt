/*
 * Renders the transactions bottom sheet's body, choosing by the integer in sheetContent between a
 * date-and-limit filter and one transaction's details. The filter writes its chosen range and
 * limit into the shared state holders and asks the activity to load transactions, giving it a
 * WalletTransactionsLoadedCallback built from the list, pagination, loading and totals holders.
 * Set sheetContent before showing the sheet so the intended view appears.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.PaginationData
import africa.remis.app.network.models.response.WalletTransaction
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

import kotlinx.coroutines.launch

/**
 * The state holders are kept by reference, so writes made here reach every composable reading the
 * same holders.
 */
internal class WalletTransactionPageContent(private val context: Context,
                                            private val activity: TransactionsActivity,
                                            private val currency: String,
                                            private val dirty: Int,
                                            private val sheetContent: MutableState<Int>,
                                            private val walletId: String,
                                            private val startDate: MutableState<String>,
                                            private val endDate: MutableState<String>,
                                            private val transactionLimit: MutableState<Int>,
                                            private val loadingTrans: MutableState<Boolean>,
                                            private val walletTrans: SnapshotStateList<WalletTransaction>,
                                            private val pagination: MutableState<PaginationData>,
                                            private val totalCredit: MutableState<String>,
                                            private val totalDebit: MutableState<String>,
                                            private val singleTrans: MutableState<WalletTransaction>) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        // Because padding comes before background, the white sheet with 30dp rounded top corners
        // sits 20dp in from each side.
        val niceScroll = Modifier.verticalScroll(rememberScrollState()).fillMaxHeight().padding(horizontal = 20.dp).background(white, RoundedCornerShape(topStart = 30.dp, topEnd = 30.dp))
        Column(niceScroll, Arrangement.Top, Alignment.Start) {
            // The drag handle is a 4dp grey bar, 70dp wide and centred, inside 20dp vertical
            // padding, so it takes 44dp of height.
            Divider(Modifier.width(70.dp).align(Alignment.CenterHorizontally).padding(vertical = 20.dp), Color(0xffc5c5c5), 4.dp, 0.dp)
            // Any value other than 0 or 1 shows only the handle.
            if (sheetContent.value == 0) {
                TransactionFilter(context, { start, end, limit ->
                    activity.scope.launch {
                        activity.bottomSheetState.hide()
                    }
                    // If the limit is zero or negative or the start date is empty, nothing reloads
                    // and the previous range stays; the end date is not checked.
                    if (limit > 0 && start.isNotEmpty()) {
                        startDate.value = start
                        endDate.value = end
                        transactionLimit.value = limit
                        // The loading flag is raised before the request, and the same holder goes
                        // to the callback with the list, pagination and totals holders.
                        loadingTrans.value = true
                        activity.loadWalletTrans(start, end, limit, walletId, callback = WalletTransactionsLoadedCallback(walletTrans, pagination, loadingTrans, totalCredit, totalDebit))
                    }
                })
            } else if (sheetContent.value == 1) {
                // Shows whatever transaction singleTrans holds; closing only hides the sheet and
                // leaves sheetContent unchanged.
                WalletTransactionDetails(context, activity.networkRequest, singleTrans.value, currency, Modifier.padding(bottom = 20.dp), {
                    activity.scope.launch {
                        activity.bottomSheetState.hide()
                    }
                })
            }
        }
    }

}
