package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Card
import androidx.compose.runtime.MutableState

/**
 * Navigates to the manage-card screen with the selected card serialized as JSON,
 * unless the card is locked.
 */
internal class ManageCardAction(
    private val activity: NavigationActivity,
    private val card: MutableState<Card>
) : () -> Unit {
    override fun invoke() {
        if (!NavigationActivity.getCardsTabCard(card).locked) {
            // The card JSON is placed into the route string as-is and becomes its path argument.
            val cardJson = activity.gson.toJson(NavigationActivity.getCardsTabCard(card))
            activity.navController.navigate("manage_card/$cardJson")
        }
    }
}
