/*
 * Composable navigation destination that draws the activity's wallet transaction page.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/**
 * Navigation destination showing the wallet transactions page.
 */
internal class WalletTransactionPageRoute(
    private val activity: TransactionsActivity
) {

    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // The back stack entry is unused; the wallet id and currency are read from the activity
        // during composition.
        activity.WalletTransactionPage(activity.walletId, activity.currency)
    }
}
