/*
 * Starts PIN entry for a Remis Pay payment. It hides the bottom sheet, stores the selected
 * wallet's id in shared state, and launches PinActivity with the amount, the recipient phone
 * number and the currency as extras. The outcome is delivered through the supplied result
 * launcher.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.WalletResponse
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.launch

internal class PinLaunchAction(
    private val activity: PayActivity,
    private val response: WalletResponse,
    private val amount: Double,
    private val pinActivityResult: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val walletIdState: MutableState<String>
) : Function0<Unit> {
    override fun invoke() {
        // Hiding runs in a coroutine and is not awaited, so the PIN screen launch below goes ahead
        // at once.
        activity.coroutineScope.launch {
            activity.hideBottomSheet()
        }
        // Throws if the response has no wallet. By then the sheet-hiding coroutine has started,
        // but the wallet id has not been stored and the PIN screen has not been launched.
        val wallet = response.wallet!!
        walletIdState.value = wallet.id
        val intent = Intent(activity.activity, PinActivity::class.java)
        intent.putExtra("title", "Remis Pay")
        intent.putExtra("transactionType", "remis_pay")
        intent.putExtra("amount", amount)
        intent.putExtra("recipient", activity.phoneNumber.value)
        intent.putExtra("currency", activity.currency)
        pinActivityResult.launch(intent)
    }
}
