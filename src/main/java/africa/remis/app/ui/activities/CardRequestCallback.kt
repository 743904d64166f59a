/*
 * Refreshes the card list, first toasting and hiding the sheet when the card request succeeded.
 * Issued cards and pending requests are fetched one after the other, with the second call nested
 * in the first one's callback, so requests are always appended after cards. Once both return, the
 * first entry becomes the selected card.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Card
import africa.remis.app.network.models.response.CardTransaction

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import kotlinx.coroutines.launch

class CardRequestCallback(
        private val activity: NavigationActivity,
        private val context: Context,
        private val loadingCards: MutableState<Boolean>,
        private val allCards: SnapshotStateList<Card>,
        private val card: MutableState<Card>,
        private val cardId: MutableState<String>,
        private val cardTransactions: SnapshotStateList<CardTransaction>,
        private val loadingTrans: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            activity.coroutineScope.launch {
                activity.bottomSheetState.hide()
            }
            Toast.makeText(
                            context,
                            "Card request submitted successfully",
                            Toast.LENGTH_SHORT
                    )
                    .show()
        }

        // Loading is raised before the first fetch and lowered only inside the requests callback,
        // whatever either call returned.
        loadingCards.value = true

        // get cards and api requests
        activity.getCards { cards ->
            if (cards != null) {
                // Clearing happens only when cards arrive; on null, old entries stay and the
                // requests are added to them.
                allCards.clear()
                allCards.addAll(cards)
            }

            activity.myCardRequests { cardRequests ->
                if (cardRequests != null) {
                    val reqs = Card.fromRequest(cardRequests)
                    allCards.addAll(reqs)
                }

                loadingCards.value = false

                if (allCards.size > 0) {
                    card.value = allCards[0]
                    // isRequest may be null, so any value other than true counts as an issued card
                    // whose id is stored and whose transactions are fetched.
                    if (card.value.isRequest != true) {
                        cardId.value = card.value.id
                        activity.getCardTransactions(cardId = cardId.value) { cardTrans ->
                            loadingTrans.value = false
                            cardTransactions.clear()
                            if (cardTrans != null) {
                                cardTransactions.addAll(cardTrans.data.transactions.data)
                            }
                        }
                    }
                }
            }
        }
    }
}
