/*
 * Entry composable for the cards tab. It holds references to all of the tab's shared Compose
 * state: the card lists, the selected and detail cards, the transaction lists, the loading flags,
 * the sheet selector and the alert flag, title and message. It passes all of this to
 * CardsTabPages, which becomes the content of a BoxWithConstraints. The state is created and owned
 * by the caller, so any writes the pages make are seen by every other holder of the same state
 * objects.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Card
import africa.remis.app.network.models.response.CardTransaction
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.google.accompanist.pager.PagerState

internal class CardsTabContent(
    private val showAlert: MutableState<Boolean>,
    private val allCards: SnapshotStateList<Card>,
    private val activity: NavigationActivity,
    private val sheetContent: MutableState<Int>,
    private val skipHalfExpanded: MutableState<Boolean>,
    private val pagerState: PagerState,
    private val cardTransactions: SnapshotStateList<CardTransaction>,
    private val loadingCards: MutableState<Boolean>,
    private val card: MutableState<Card>,
    private val moneyIn: MutableState<Boolean>,
    private val cardId: MutableState<String>,
    private val loadingDetails: MutableState<Boolean>,
    private val detailCard: MutableState<Card?>,
    private val loadingTrans: MutableState<Boolean>,
    private val cardTransaction: SnapshotStateList<CardTransaction>,
    private val success: MutableState<Boolean>,
    private val title: MutableState<String>,
    private val message: MutableState<String>
) {
    @Composable
    operator fun invoke() {
        // The arguments are positional, so their order must match CardsTabPages' parameter list.
        // There are two transaction lists of the same type, cardTransactions and cardTransaction,
        // and many Boolean states, so a swap would compile without error. propagateMinConstraints
        // = false lets the pages measure smaller than the incoming minimum size.
        BoxWithConstraints(
            propagateMinConstraints = false,
            content = CardsTabPages(
                showAlert, allCards, activity, sheetContent,
                skipHalfExpanded, pagerState, cardTransactions,
                loadingCards, card, moneyIn, cardId,
                loadingDetails, detailCard,
                loadingTrans, cardTransaction,
                success, title, message
            )
        )
    }
}
