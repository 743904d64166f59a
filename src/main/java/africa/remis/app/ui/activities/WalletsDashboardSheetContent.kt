/*
 * Renders the wallets dashboard bottom sheet and picks one of six pages from the sheetContent
 * number. Callers set sheetContent and then open the sheet, as the show-sheet actions do with
 * pages 1 and 3. Each page's callback either hides the sheet or writes back into the states this
 * class was given. Picking a wallet resets the fund fields and clears the transaction list. It
 * then starts loading that wallet's transactions through loadWalletTransactions, which also
 * fetches account details when the wallet is personal.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.WalletTransaction
import africa.remis.app.store.models.Common
import africa.remis.app.store.models.Wallet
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
import kotlin.jvm.internal.Ref

/**
 * Keeps the states passed in, so the composable body and its callbacks read and write the same
 * instances. The Ref.ObjectRef holders are read through element at each use, so a holder the
 * caller swaps in is picked up.
 */
internal class WalletsDashboardSheetContent(private val context: Context,
                                            private val walletTransaction: SnapshotStateList<WalletTransaction>,
                                            private val activity: NavigationActivity,
                                            private val wallets: SnapshotStateList<Wallet>,
                                            private val accountNumber: Ref.ObjectRef<MutableState<String>>,
                                            private val bank: Ref.ObjectRef<MutableState<String>>,
                                            private val loadingCardFundDetails: Ref.ObjectRef<MutableState<Boolean>>,
                                            private val sheetContent: MutableState<Int>,
                                            private val currency: MutableState<String>,
                                            private val loadingTrans: MutableState<Boolean>,
                                            private val walletId: MutableState<String>,
                                            private val walletTrans: SnapshotStateList<WalletTransaction>,
                                            private val wallet: MutableState<Wallet>,
                                            private val personalProfile: MutableState<Boolean>) {
    /**
     * Recomposes when sheetContent or another state it reads changes. Any sheetContent value
     * outside 0 to 5 shows only the drag handle.
     */
    @Composable
    operator fun invoke(sheetScope: ColumnScope) {

        // Background comes after padding in the chain, so the rounded white area is inset by 20 dp
        // on each side. The scroll lets tall pages fit.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .fillMaxHeight()
                .padding(horizontal = 20.dp)
                .background(
                    white,
                    shape = RoundedCornerShape(topStart = 30.dp, topEnd = 30.dp)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Grey drag handle, 70 dp wide and centred above every page.
            Divider(
                modifier = Modifier
                    .width(70.dp)
                    .align(Alignment.CenterHorizontally)
                    .padding(vertical = 20.dp),
                color = Color(0xFFC5C5C5),
                thickness = 4.dp
            )

            // Sheet content: 0 payments, 1 filter, 2 transaction details, 3 wallet picker, 4 fund channel, 5 card funding
            if (sheetContent.value == 0) {
                // hide() is launched in the activity scope because it suspends and this callback
                // does not.
                LoadPayments(
                    context = context,
                    currency = currency.value,
                    onDismiss = {
                        activity.coroutineScope.launch {
                            activity.bottomSheetState.hide()
                        }
                    }
                )
            } else if (sheetContent.value == 1) {
                // The range handler is handed this sheet's sheetContent, loadingTrans, walletId
                // and walletTrans states.
                TransactionFilter(
                    context = context,
                    onDismiss = WalletTransactionsRangeHandler(activity, sheetContent, loadingTrans, walletId, walletTrans))
            } else if (sheetContent.value == 2) {
                // Only the first entry of the list is shown. If the list is empty, page 2 shows
                // nothing but the handle.
                if (walletTransaction.isNotEmpty()) {
                    WalletTransactionDetails(
                        context,
                        activity.networkRequest, walletTransaction[0],
                        currency.value,
                        modifier = Modifier.padding(bottom = 70.dp)
                    ) {
                        activity.coroutineScope.launch {
                            activity.bottomSheetState.hide()
                        }
                    }
                }
            } else if (sheetContent.value == 3) {
                // On a pick, hiding is only launched here and runs later in the coroutine. The
                // state updates below run at once, in the callback, in this order.
                SelectWallet(
                    context, wallets
                ) { selected ->
                    activity.coroutineScope.launch {
                        activity.bottomSheetState.hide()
                    }

                    wallet.value = selected
                    currency.value = selected.walletUnit
                    // Throws if the picked wallet has no id.
                    walletId.value = selected.id!!
                    loadingTrans.value = true
                    // Loading is set and the list is emptied before the reload, so the previous
                    // wallet's transactions do not remain while the new ones load.
                    walletTrans.clear()
                    // A wallet of the Personal profile counts as personal.
                    personalProfile.value = selected.type.equals(Common.Profiles.Personal.label, true)

                    // Both fund-channel fields are blanked for every pick. Only the personal path
                    // in loadWalletTransactions requests account details again.
                    accountNumber.element.value = ""
                    bank.element.value = ""
                    activity.coroutineScope.launch {
                        // personalProfile.value was just assigned above, so it matches the
                        // selected wallet.
                        activity.loadWalletTransactions(personalProfile.value, selected)
                    }
                }
            } else if (sheetContent.value == 4) {
                // Channel index 0 closes the sheet and index 1 moves to the card page, 5. Any
                // other index does nothing.
                SelectFundChannel(
                    context, accountNumber.element, bank.element
                ) { i ->
                    if (i == 0) {
                        activity.coroutineScope.launch {
                            activity.bottomSheetState.hide()
                        }
                    } else if (i == 1) {
                        sheetContent.value = 5
                    }
                }
            } else if (sheetContent.value == 5) {
                // The amount starts a card top-up of the wallet id as it is now.
                FundCard(context, currency.value, loadingCardFundDetails.element, FundAmountAction(loadingCardFundDetails, activity, walletId, currency))
            }
        }
    }

    /**
     * Loads a picked wallet's transactions into this sheet's list, and for a personal wallet its
     * account details into the fund-channel fields. It is declared here because those states are
     * the ones this sheet was given.
     */
    private fun NavigationActivity.loadWalletTransactions(personal: Boolean, wallet: Wallet) {
        // Account details are requested only for personal wallets. The handler gets the same
        // account-number and bank holders the picker just cleared.
        if (personal) getAccountDetails(wallet.id, WalletAccountDetailsHandler(this, accountNumber, bank))
        // Transactions load for every pick. The handler gets walletTrans and loadingTrans, the
        // list that was cleared and the flag that was set in the picker callback.
        loadWalletTrans(walletId = wallet.id, done = WalletTransactionsHandler(walletTrans, loadingTrans))
    }
}
