/*
 * Renders the Home tab from state the caller owns, plus two local pieces: the observed profile and
 * a flag that swaps the whole tab for the requisitions dashboard. A LaunchedEffect keyed on the
 * wallet id sets the currency and refills recentTransactions, using loadingTrans as a guard so a
 * second load is not started. The payments, wallet picker and fund actions open the shared bottom
 * sheet by setting sheetContent before showing it. TransactionRow also draws each transaction on
 * the Cards tab.
 */
package africa.remis.app.ui.activities

import africa.remis.app.Utility
import africa.remis.app.network.models.response.WalletTransaction
import africa.remis.app.store.models.Common
import africa.remis.app.store.models.Wallet
import africa.remis.app.ui.theme.black
import africa.remis.app.ui.theme.gray_00
import africa.remis.app.ui.theme.gray_07
import africa.remis.app.ui.theme.primaryColor
import africa.remis.app.ui.theme.white
import android.content.Intent
import androidx.activity.compose.BackHandler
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch

/**
 * The Home tab's body: the selected wallet (its unit chip opens the wallet picker), send money,
 * fund wallet and pay, Fuel Smart, the requisitions of a Staff profile, and the wallet's recent
 * transactions (a tap shows one in the sheet). sheetContent picks the sheet: 0 payments, 1 wallet
 * picker, 2 fund channel, 4 transaction details.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DashboardBoxContent(
    activity: NavigationActivity,
    recentTransactions: SnapshotStateList<WalletTransaction>,
    wallet: MutableState<Wallet>,
    loadingWallets: MutableState<Boolean>,
    sheetContent: MutableState<Int>,
    skipHalfExpanded: MutableState<Boolean>,
    loadingTrans: MutableState<Boolean>,
    currency: MutableState<String>,
    selectedTransactions: SnapshotStateList<WalletTransaction>
) {
    // observeAsState recomposes this when the profile LiveData changes, so the Staff-only entry
    // follows a profile switch.
    val profile by activity.userProfile.observeAsState()
    val requisitions = remember { mutableStateOf(false) }
    // A new wallet on the card sets the currency and brings its recent transactions, unless the
    // start-up or the wallet picker is loading them already.
    LaunchedEffect(wallet.value.id) {
        // An empty id means no wallet is chosen yet, so nothing loads.
        val id = wallet.value.id
        if (id.isNotEmpty()) {
            currency.value = wallet.value.walletUnit
            // If a load is already running, this one is skipped and that load's result fills the
            // list instead.
            if (!loadingTrans.value) {
                loadingTrans.value = true
                activity.loadWalletTrans(walletId = id) { transactions ->
                    recentTransactions.clear()
                    // The list is replaced rather than extended, and a null result leaves it
                    // empty.
                    recentTransactions.addAll(transactions.orEmpty())
                    loadingTrans.value = false
                }
            }
        }
    }
    // While true, only the requisitions dashboard shows; back clears the flag instead of leaving
    // the screen, and return skips the rest of the layout.
    if (requisitions.value) {
        BackHandler { requisitions.value = false }
        activity.RequisitionDashboard()
        return
    }
    // Sheet content 0 is the payments menu; the trailing Unit makes the lambda a () -> Unit
    // instead of one returning launch's Job.
    val openPayments = {
        sheetContent.value = 0
        activity.coroutineScope.launch {
            skipHalfExpanded.value = false
            activity.bottomSheetState.show()
        }
        Unit
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(gray_00)
            .verticalScroll(rememberScrollState())
            .padding(start = 20.dp, end = 20.dp, top = 20.dp, bottom = 70.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        if (loadingWallets.value) LinearProgressIndicator(Modifier.fillMaxWidth(), color = primaryColor)
        // The wallet card's action opens the sheet that picks another wallet.
        activity.WalletCard(wallet.value, Modifier, ShowSheetAction(activity, sheetContent, skipHalfExpanded))
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            Box(Modifier.weight(1f)) { activity.SendMoneyCard(done = openPayments) }
            activity.FundWalletCard(Modifier.weight(1f).clickable(onClick = ShowSheetSecondAction(activity, sheetContent, skipHalfExpanded)))
        }
        activity.PayCard(Modifier.clickable { activity.startActivity(Intent(activity, RemisBuyActivity::class.java)) })
        PaymentOption("Fuel Smart", "Pay for fuel at the pump", OpenFuelSmartAction(activity))
        if (profile.equals(Common.Profiles.Staff.label, true)) {
            PaymentOption("Requisitions", "Request money and follow your requests") { requisitions.value = true }
        }
        RemisText("Recent Transactions", color = black, fontSize = 14.sp, fontWeight = FontWeight.Bold)
        when {
            // Loading is checked before emptiness, so the empty message never flashes during a
            // load.
            loadingTrans.value -> LinearProgressIndicator(Modifier.fillMaxWidth(), color = primaryColor)
            recentTransactions.isEmpty() -> RemisText("No transactions yet", Modifier.fillMaxWidth(), color = gray_07,
                fontSize = 13.sp, textAlign = TextAlign.Center)
            else -> recentTransactions.forEach {
                // Every row shows the currency set by the effect above from the selected wallet.
                TransactionRow(it.description, it.date, it.amount, currency.value, ShowTransactionSheetAction(selectedTransactions, it, activity, sheetContent, skipHalfExpanded))
            }
        }
    }
}

/** One transaction in a list: its description and date, and the amount in the currency. */
@Composable
internal fun TransactionRow(description: String, date: String, amount: Double, currency: String, onClick: () -> Unit) {
    // Because clickable comes before padding, the whole padded row is the tap target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(white, RoundedCornerShape(10.dp))
            .clickable(onClick = onClick)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // maxLines 1 keeps a long description from pushing the amount off the row.
            RemisText(description, color = black, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, maxLines = 1)
            // The raw date string is reformatted by Utility.csDateToJString before display.
            RemisText(Utility.csDateToJString(date), color = gray_07, fontSize = 11.sp)
        }
        // The currency and the amount formatted by Utility.numberToDecimalThousand are joined by a
        // space.
        RemisText("$currency ${Utility.numberToDecimalThousand(amount)}", color = primaryColor,
            fontSize = 13.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.End)
    }
}
