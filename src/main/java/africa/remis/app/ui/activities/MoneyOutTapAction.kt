/*
 * Mirrors the money-in action with the direction flag false. State is written before the sheet is
 * shown, and a locked card makes the tap do nothing.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Card
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.launch

/**
 * Opens the money-out sheet for the selected card, unless the card is locked.
 */
internal class MoneyOutTapAction(
    private val activity: NavigationActivity,
    private val card: MutableState<Card>,
    private val moneyIn: MutableState<Boolean>,
    private val sheetContent: MutableState<Int>,
    private val skipHalfExpanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (!NavigationActivity.getCardsTabCard(card).locked) {
            NavigationActivity.setCardsTabMoneyIn(moneyIn, false)
            // Content 2 is the same sheet used for money in, so the false flag above picks the
            // money-out variant.
            NavigationActivity.setCardsTabSheetContent(sheetContent, 2)
            activity.coroutineScope.launch {
                NavigationActivity.setCardsTabSkipHalfExpanded(skipHalfExpanded, false)
                // show() suspends, which is why it runs inside the activity's coroutine scope.
                activity.bottomSheetState.show()
            }
        }
    }
}
