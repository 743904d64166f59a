/*
 * Handles a tap on a staff member. Unless loading is in progress, it stores the member's wallet id
 * and phone in shared state. It then launches the PIN screen with the Remis Pay extras.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.StaffMember
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState

class StaffSelectAction(
   private val isLoading: MutableState<Boolean>,
   private val mem: StaffMember,
   private val activity: PayActivity,
   private val amount: Double,
   private val pinActivityResult: ManagedActivityResultLauncher<Intent, ActivityResult>,
   private val walletId: MutableState<String>
): () -> Unit {
    override fun invoke() {
        // Taps while isLoading is true are ignored, so nothing is launched during loading.
        if (!isLoading.value) {
            // walletId is written before the launch, so it already holds this member's wallet when
            // the PIN screen returns.
            walletId.value = mem.walletId
            // A member may have no phone; the recipient is then empty.
            activity.phoneNumber.value = mem.phone.orEmpty()
            val intent = Intent(activity.activity, PinActivity::class.java)
            intent.putExtra("title", "Remis Pay")
            intent.putExtra("transactionType", "remis_pay")
            intent.putExtra("amount", amount)
            // The " - " separator is always present, so a member without a phone shows as "name -
            // " with nothing after it.
            intent.putExtra("recipient", "${mem.name} - ${mem.phone.orEmpty()}")
            intent.putExtra("currency", activity.currency)
            pinActivityResult.launch(intent)
        }
    }
}
