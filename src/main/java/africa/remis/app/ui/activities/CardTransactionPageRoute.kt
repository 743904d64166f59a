/*
 * Composable navigation destination that draws the activity's card transaction page.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/**
 * Navigation destination showing the card transactions page.
 */
internal class CardTransactionPageRoute(
    private val activity: TransactionsActivity
) {

    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // The back stack entry is unused; the card id and currency come from the activity.
        activity.CardTransactionPage(activity.cardId, activity.currency)
    }
}
