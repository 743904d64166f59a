/*
 * Builds the manage-card screen by reading a JSON string from the "card" route argument and
 * parsing it into a Card with the activity's Gson instance.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Card
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal class ManageCardDestination(private val activity: NavigationActivity) :
    @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(backStackEntry: NavBackStackEntry) {
        val cardJson = backStackEntry.arguments?.getString("card")
        val card = activity.gson.fromJson(cardJson, Card::class.java)
        activity.ManageCard(card)
    }
}
