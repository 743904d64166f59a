/*
 * Receives the looked-up recipient wallets and copies them into the observable list. What happens
 * next depends on the count: exactly one receiver that has a wallet goes straight to the PIN
 * screen with the payment extras, and more than one opens the bottom sheet so the user can pick. A
 * null argument changes nothing. An empty list only clears the list.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.WalletResponse
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.launch

// Callback for when recipient wallets are loaded
@OptIn(ExperimentalMaterialApi::class)
class RecipientWalletsHandler(
    private val recipientWallets: SnapshotStateList<WalletResponse>,
    private val activity: PayActivity,
    private val amount: Double,
    private val pinActivityResult: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val walletId: MutableState<String>,
    private val skipHalfExpanded: MutableState<Boolean>
): (List<WalletResponse>?) -> Unit {
    override fun invoke(receivers: List<WalletResponse>?) {
        if (receivers != null) {
            recipientWallets.clear()
            recipientWallets += receivers
            // A single receiver whose wallet is null only updates the list; no PIN screen is
            // launched.
            if (receivers.size == 1 && receivers[0].wallet != null) {
                walletId.value = receivers[0].wallet!!.id
                val name = receivers[0].wallet!!.name

                val intent2 = Intent(activity.activity, PinActivity::class.java)
                intent2.putExtra("title", "Remis Pay")
                intent2.putExtra("transactionType", "remis_pay")
                intent2.putExtra("amount", amount)
                intent2.putExtra("currency", activity.currency)
                // With no wallet name the recipient is just the phone number; a name N gives "N -
                // <phone>".
                intent2.putExtra(
                    "recipient",
                    if (name.isNullOrEmpty()) activity.phoneNumber.value else "$name - ${activity.phoneNumber.value}"
                )
                pinActivityResult.launch(intent2)
            } else if (receivers.size > 1) {
                // show() is a suspend call, so it runs in the activity's coroutine scope, with the
                // skip flag set before it is called.
                activity.coroutineScope.launch {
                    skipHalfExpanded.value = true
                    activity.bottomSheetState.show()
                }
            }
        }
    }
}
