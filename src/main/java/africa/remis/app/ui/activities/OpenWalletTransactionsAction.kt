/*
 * Callable that starts TransactionsActivity with the current walletId, the currency and the fixed
 * destination wallet_trans as intent extras.
 */
package africa.remis.app.ui.activities

import android.content.Intent

import androidx.compose.runtime.MutableState

internal class OpenWalletTransactionsAction(
    private val activity: NavigationActivity,
    private val walletId: MutableState<String>,
    private val currency: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // Both MutableState values are read when invoke runs, so the intent gets their latest
        // values, not the values held at construction.
        val intent = Intent(activity.activity, TransactionsActivity::class.java)
        intent.putExtra("walletId", walletId.value)
        intent.putExtra("currency", currency.value)
        intent.putExtra("destination", "wallet_trans")
        activity.startActivity(intent)
    }
}
