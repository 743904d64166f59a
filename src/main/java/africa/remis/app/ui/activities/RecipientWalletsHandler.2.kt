package africa.remis.app.ui.activities

import android.content.Intent
import androidx.compose.material.ExperimentalMaterialApi
import kotlinx.coroutines.launch

// Callback for when recipient wallets are loaded
@OptIn(ExperimentalMaterialApi::class)
internal class RecipientWalletsHandler(
    private val recipientWallets: androidx.compose.runtime.snapshots.SnapshotStateList<africa.remis.app.network.models.response.WalletResponse>,
    private val activity: PayActivity,
    private val amount: Double,
    private val pinActivityResult: androidx.activity.compose.ManagedActivityResultLauncher<Intent, androidx.activity.result.ActivityResult>,
    private val walletIdState: androidx.compose.runtime.MutableState<String>,
    private val skipHalfExpandedState: androidx.compose.runtime.MutableState<Boolean>
) : (List<africa.remis.app.network.models.response.WalletResponse>?) -> Unit {
    /**
     * A null list leaves the shown wallets untouched. An empty list clears them and opens nothing.
     */
    override fun invoke(resolvedWallets: List<africa.remis.app.network.models.response.WalletResponse>?) {
        resolvedWallets?.let {
            recipientWallets.clear()
            recipientWallets.addAll(it)
            
            val first = it.getOrNull(0)?.wallet
            // Only a single entry with a non-null wallet skips the picker. A lone entry whose
            // wallet is null does nothing further.
            if (it.size == 1 && first != null) { // Only launch PIN if exactly one wallet
                PayActivity.setWalletId(walletIdState, first.id)
                // Directly navigate to PIN after there is a single wallet
                val recipientName = it.get(0).wallet?.name
                val intent = Intent(activity.activity, PinActivity::class.java)
                intent.putExtra("title", "Remis Pay")
                intent.putExtra("transactionType", "remis_pay")
                intent.putExtra("amount", amount)
                intent.putExtra("currency", activity.currency)
                val isEmpty = recipientName.isNullOrEmpty()
                // Shows "name - phone" when the wallet has a name, otherwise just the phone
                // number.
                intent.putExtra("recipient", if (isEmpty) activity.phoneNumber.value else "$recipientName - ${activity.phoneNumber.value}")
                pinActivityResult.launch(intent)
            }
            else if (it.size > 1) {
                // Several wallets: let the user pick one from the bottom sheet
                activity.coroutineScope.launch {
                    // Runs in the activity's coroutine scope because show() suspends.
                    PayActivity.setSkipHalfExpanded(skipHalfExpandedState, true)
                    activity.bottomSheetState.show()
                }
            }
        }
    }
}
