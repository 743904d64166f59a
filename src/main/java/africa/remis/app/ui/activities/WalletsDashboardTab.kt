/*
 * Lays out the Wallets tab as one scrolling column whose contents are driven entirely by the
 * MutableState and SnapshotStateList values the caller owns, so any change to them recomposes the
 * matching part. Every tappable element follows the same path: it writes sheetContent (and usually
 * skipHalfExpanded), then the activity's bottomSheetState is shown from a coroutine because show()
 * suspends. Most taps go through small action objects that take the activity and the states they
 * need. The transaction area is a single when with three cases: a progress bar, an empty message,
 * or one row per transaction.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.WalletTransaction
import africa.remis.app.store.models.Wallet
import africa.remis.app.ui.theme.black
import africa.remis.app.ui.theme.gray_00
import africa.remis.app.ui.theme.gray_07
import africa.remis.app.ui.theme.primaryColor
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch

/**
 * The Wallets tab's body: the selected wallet (its unit chip opens the wallet picker), fund wallet
 * and send money, and the wallet's transactions with a date filter, a link to all of them, and a
 * tap that shows one in the sheet. sheetContent picks the sheet: 0 payments, 1 filter, 2
 * transaction details, 3 wallet picker, 4 fund channel.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun NavigationActivity.walletsDashboardSheetContent(
    sheetContent: MutableState<Int>,
    skipHalfExpanded: MutableState<Boolean>,
    walletTrans: SnapshotStateList<WalletTransaction>,
    wallet: MutableState<Wallet>,
    loadingWallets: MutableState<Boolean>,
    walletId: MutableState<String>,
    currency: MutableState<String>,
    loadingTrans: MutableState<Boolean>,
    selectedTransactions: SnapshotStateList<WalletTransaction>
) {
    // Inside the Column and Row lambdas an unqualified this means the layout scope, so the
    // NavigationActivity receiver is captured here for the action objects built below.
    val activity = this
    // verticalScroll comes before padding, so the padding sits inside the scrolled content and the
    // 70dp bottom gap scrolls with the last rows.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(gray_00)
            .verticalScroll(rememberScrollState())
            .padding(start = 20.dp, end = 20.dp, top = 10.dp, bottom = 70.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        NavBar(title = "Wallets")
        // The bar only adds to the layout; the wallet card below still renders whatever
        // wallet.value currently holds while wallets load.
        if (loadingWallets.value) LinearProgressIndicator(Modifier.fillMaxWidth(), color = primaryColor)
        // The action object is built on every recomposition with the same three references, so it
        // always writes to the caller's current sheet state.
        WalletCard(wallet.value, Modifier, ShowSheetContent3Action(activity, sheetContent, skipHalfExpanded))
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            Box(Modifier.weight(1f)) {
                // Unlike a transaction tap, which sets skipHalfExpanded to true, this path sets it
                // to false before showing sheet 0.
                SendMoneyCard {
                    // sheetContent is written synchronously, before the coroutine starts, so the
                    // sheet body is already chosen when show() runs.
                    sheetContent.value = 0
                    coroutineScope.launch {
                        skipHalfExpanded.value = false
                        bottomSheetState.show()
                    }
                }
            }
            // Both cards take weight 1f, so the row's width is split evenly between send and fund.
            FundWalletCard(Modifier.weight(1f).clickable(onClick = ExpandSheetAction(activity, sheetContent, skipHalfExpanded)))
        }
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            // The weighted title takes all spare width, pushing Filter and See all to the row's
            // end.
            RemisText("Transactions", Modifier.weight(1f), color = black, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            RemisText("Filter", Modifier.clickable(onClick = ShowSheetContent1Action(activity, sheetContent, skipHalfExpanded)),
                color = primaryColor, fontSize = 13.sp, fontWeight = FontWeight.Bold)
            // See all gets the same walletId and currency states that the rows below use.
            RemisText("See all", Modifier.clickable(onClick = OpenWalletTransactionsAction(activity, walletId, currency)),
                color = primaryColor, fontSize = 13.sp, fontWeight = FontWeight.Bold)
        }
        when {
            // The when arms are tried in order, and the progress bar needs a non-empty walletId;
            // with walletId "", loadingTrans true and no rows, the empty message shows instead.
            loadingTrans.value && walletId.value.isNotEmpty() -> LinearProgressIndicator(Modifier.fillMaxWidth(), color = primaryColor)
            walletTrans.isEmpty() -> RemisText("No transactions yet", Modifier.fillMaxWidth(), color = gray_07,
                fontSize = 13.sp, textAlign = TextAlign.Center)
            else -> walletTrans.forEach {
                // Each row gets its own action holding that transaction, while the currency text
                // is the shared currency.value rather than anything stored on the transaction.
                TransactionRow(it.description, it.date, it.amount, currency.value,
                    WalletsDashboardTransactionSheetAction(selectedTransactions, it, activity, sheetContent, skipHalfExpanded))
            }
        }
    }
}
