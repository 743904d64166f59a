/*
 * Builds the Cards tab as a content lambda for a BoxWithConstraintsScope, driven by state the
 * caller owns and passes in. A LaunchedEffect keyed on the pager page and the card count keeps
 * card, cardId and cardTransactions in step with the page shown. The column below reads those
 * values to choose between a request's status and the card actions, and to list the card's
 * transactions. Card details are fetched before the sheet opens on content 3. The staff request
 * form is toggled by a remembered flag local to this tab.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Card
import africa.remis.app.network.models.response.CardTransaction
import africa.remis.app.store.models.Common
import africa.remis.app.ui.theme.black
import africa.remis.app.ui.theme.gray_00
import africa.remis.app.ui.theme.gray_07
import africa.remis.app.ui.theme.primaryColor
import africa.remis.app.ui.theme.white
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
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
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.launch

/**
 * The Cards tab's body: a pager of the cards (and pending requests), the actions on the card shown
 * (money in, money out, details, manage), a card request, and the card's transactions (a tap shows
 * one in the sheet); the alert reports a money in or out. sheetContent picks the sheet: 0 request
 * form, 1 transaction details, 2 funding, 3 card details.
 */
@OptIn(ExperimentalPagerApi::class, ExperimentalMaterialApi::class)
internal fun CardsTabPages(
    showAlert: MutableState<Boolean>,
    allCards: SnapshotStateList<Card>,
    activity: NavigationActivity,
    sheetContent: MutableState<Int>,
    skipHalfExpanded: MutableState<Boolean>,
    pagerState: PagerState,
    cardTransactions: SnapshotStateList<CardTransaction>,
    loadingCards: MutableState<Boolean>,
    card: MutableState<Card>,
    moneyIn: MutableState<Boolean>,
    cardId: MutableState<String>,
    loadingDetails: MutableState<Boolean>,
    detailCard: MutableState<Card?>,
    loadingTrans: MutableState<Boolean>,
    cardTransaction: SnapshotStateList<CardTransaction>,
    success: MutableState<Boolean>,
    title: MutableState<String>,
    message: MutableState<String>
): @Composable BoxWithConstraintsScope.() -> Unit = {
    // The card on the current page is the selected one, and its transactions are loaded.
    LaunchedEffect(pagerState.currentPage, allCards.size) {
        // getOrNull covers a page index past the end, e.g. currentPage 3 while allCards briefly
        // holds 2 entries after a refresh; then nothing changes.
        allCards.getOrNull(pagerState.currentPage)?.let { selected ->
            card.value = selected
            // Clearing first means the previous card's rows never show under the new card while
            // its own answer is pending.
            cardTransactions.clear()
            // A pending request has no transactions to load; an isRequest of null counts as a real
            // card.
            if (selected.isRequest != true) {
                // cardId feeds the See all intent and is set only for real cards, which are the
                // only pages where See all is shown.
                cardId.value = selected.id
                loadingTrans.value = true
                activity.getCardTransactions(cardId = selected.id) { result ->
                    if (card.value.isRequest == true || card.value.id != selected.id) return@getCardTransactions
                    loadingTrans.value = false
                    // A null result ends the spinner without adding rows, so the list falls
                    // through to the empty message.
                    result?.let { cardTransactions.addAll(it.data.transactions.data) }
                }
            } else {
                // Clears a spinner left on by a real card whose answer was dropped when the user
                // paged onto this request.
                loadingTrans.value = false
            }
        }
    }
    val requestCard = RequestCardSheetAction(activity, sheetContent, skipHalfExpanded)
    val staffRequest = remember { mutableStateOf(false) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(gray_00)
            .verticalScroll(rememberScrollState())
            .padding(start = 20.dp, end = 20.dp, top = 10.dp, bottom = 70.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        NavBar(title = "Cards")
        // Shown above everything else while cards load; the pager still renders any cards already
        // held.
        if (loadingCards.value) LinearProgressIndicator(Modifier.fillMaxWidth(), color = primaryColor)
        if (allCards.isEmpty()) {
            // The blank item appears only after loading ends, so an empty list during a load shows
            // just the progress bar.
            if (!loadingCards.value) activity.BlankItem(BlankItemDoneAction(requestCard))
        } else {
            // CardPagerPage builds each page's content, which is invoked with the pager scope and
            // the page index.
            HorizontalPager(count = allCards.size, state = pagerState) { page -> CardPagerPage(activity, allCards)(this, page) }
            // The actions follow card, which the effect above sets from the current page, so they
            // switch as the user swipes.
            if (card.value.isRequest == true) {
                RemisText("Card request: ${card.value.orderStatus.orEmpty()}", Modifier.fillMaxWidth(), color = gray_07,
                    fontSize = 13.sp, textAlign = TextAlign.Center)
            } else {
                PaymentOption("Money In", "Fund this card", MoneyInTapAction(activity, card, moneyIn, sheetContent, skipHalfExpanded))
                PaymentOption("Money Out", "Move money out of this card", MoneyOutTapAction(activity, card, moneyIn, sheetContent, skipHalfExpanded))
                // The entry's own title shows progress while the details load.
                PaymentOption(if (loadingDetails.value) "Loading..." else "Card Details", "Number, expiry date and CVV") {
                    loadingDetails.value = true
                    // The sheet opens only once the answer arrives; if the answer carries no card,
                    // detailCard falls back to the card from the list.
                    activity.getCardDetails(card.value.id) { details ->
                        loadingDetails.value = false
                        detailCard.value = details?.data?.card ?: card.value
                        // Content 3 is chosen before the sheet shows, and half-expanded is turned
                        // off inside the coroutine so the sheet opens fully.
                        NavigationActivity.setCardsTabSheetContent(sheetContent, 3)
                        activity.coroutineScope.launch {
                            NavigationActivity.setCardsTabSkipHalfExpanded(skipHalfExpanded, false)
                            activity.bottomSheetState.show()
                        }
                    }
                }
                PaymentOption("Manage Card", "Activate, change PIN or block", ManageCardAction(activity, card))
            }
            // Offered whether the current page is a card or a request, so more cards can be asked
            // for at any time.
            PaymentOption("Request Card", "Ask for a new card", requestCard)
        }
        // The profile is compared case-insensitively with the Staff label, and the entry shows
        // even when there are no cards.
        if (activity.userProfile.value.equals(Common.Profiles.Staff.label, true)) {
            PaymentOption("Request Staff Card", "Ask your company for a card") { staffRequest.value = true }
            // The form appears inline below its entry and closes once a send succeeds, by
            // resetting staffRequest.
            if (staffRequest.value) StaffCardRequest(activity, staffRequest)
        }
        if (allCards.isNotEmpty()) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                RemisText("Transactions", Modifier.weight(1f), color = black, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                // The card's full transactions page, as "See all" opens a wallet's.
                if (card.value.isRequest != true) RemisText("See all", Modifier.clickable {
                    // The transactions screen gets the card_trans destination, the card id and the
                    // card's currency.
                    activity.startActivity(Intent(activity, TransactionsActivity::class.java).putExtra("destination", "card_trans")
                        .putExtra("cardId", cardId.value).putExtra("currency", card.value.currency))
                }, color = primaryColor, fontSize = 13.sp, fontWeight = FontWeight.Bold)
            }
            when {
                // Loading is checked before emptiness, so a load in progress never shows the empty
                // message.
                loadingTrans.value -> LinearProgressIndicator(Modifier.fillMaxWidth(), color = primaryColor)
                cardTransactions.isEmpty() -> RemisText("No transactions yet", Modifier.fillMaxWidth(), color = gray_07,
                    fontSize = 13.sp, textAlign = TextAlign.Center)
                else -> cardTransactions.forEach {
                    // Every row uses the current card's currency, and an empty string stands in
                    // when the card has none.
                    TransactionRow(it.description, it.date, it.amount, card.value.currency.orEmpty(),
                        ShowTransactionAction(cardTransaction, it, activity, sheetContent, skipHalfExpanded))
                }
            }
        }
    }
    if (showAlert.value) {
        // Dismissing outside the dialog only hides it.
        Dialog(onDismissRequest = { showAlert.value = false }) {
            Column(
                modifier = Modifier.background(white, RoundedCornerShape(10.dp)).padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // Each builder returns a composable that is invoked at once inside the dialog's
                // column.
                CardsTabTitle(title)()
                CardsTabMessage(message)()
                AlertButtonContent(showAlert, activity, success)()
            }
        }
    }
}

/** A staff member's card request, under its entry: the card type and a comment. */
@Composable
private fun StaffCardRequest(activity: NavigationActivity, open: MutableState<Boolean>) {
    // All form state is remembered, so it resets each time the form leaves composition, e.g. when
    // staffRequest goes false.
    val types = remember { mutableStateListOf<String>() }
    val type = remember { mutableStateOf("") }
    val comment = remember { mutableStateOf("") }
    val sending = remember { mutableStateOf(false) }
    // Card types load once each time the form enters composition, and they are appended to a list
    // that starts empty.
    LaunchedEffect(Unit) { activity.getCardTypes { types.addAll(it) } }
    Column(
        modifier = Modifier.background(white, RoundedCornerShape(10.dp)).padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        RemisText("Request Staff Card", color = black, fontSize = 15.sp, fontWeight = FontWeight.Bold)
        // One entry per card type; a tap picks it.
        types.forEach { PaymentOption(it, if (it == type.value) "Selected" else "Card type") { type.value = it } }
        RemisInput(modifier = Modifier.fillMaxWidth(), value = comment.value, placeholder = "Comment",
            onValueChange = { comment.value = it })
        // Send stays disabled until a type is picked and while a request is in flight, so one tap
        // cannot send twice.
        Button(
            onClick = {
                sending.value = true
                activity.requestStaffCard(type.value, comment.value) { ok ->
                    sending.value = false
                    // On failure the form stays open with its choice and comment kept, so the user
                    // can send again.
                    if (ok) open.value = false
                }
            },
            enabled = type.value.isNotEmpty() && !sending.value,
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(backgroundColor = primaryColor, contentColor = white)
        ) {
            TextActive(if (sending.value) "Processing..." else "Send")
        }
    }
}
