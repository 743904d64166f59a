package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Card
import android.net.Uri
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
            // The card JSON is URL-encoded into the route, so characters such as "/" stay in its
            // path argument.
            val cardJson = activity.gson.toJson(NavigationActivity.getCardsTabCard(card))
            activity.navController.navigate("manage_card/${Uri.encode(cardJson)}")
        }
    }
}
