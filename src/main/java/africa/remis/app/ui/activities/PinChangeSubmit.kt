/*
 * Submits the PIN form when its inputs pass a check: it marks the form busy, then sends the card
 * number and new PIN through the activity.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.request.ChangePinRequest
import africa.remis.app.network.models.response.Card
import androidx.compose.runtime.MutableState

class PinChangeSubmit(
    private val activity: NavigationActivity,
    private val card: Card,
    private val newPin: MutableState<String>,
    private val oldPin: MutableState<String>,
    private val isLoading: MutableState<Boolean>,
    private val enabled: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Both fields must match and be exactly four characters long: "1234" with "1234" submits,
        // while "123" or a mismatch does nothing.
        if (newPin.value.length == 4 && oldPin.value == newPin.value) {
            isLoading.value = true
            // The form stays disabled until PinChangeResultHandler re-enables it, which blocks
            // repeat submits.
            enabled.value = false

            val changePinRequest = ChangePinRequest("0000", newPin.value)
            activity.activateCard(
                card.cardNumber, changePinRequest, PinChangeResultHandler(activity, isLoading, enabled)
            )
        }
    }
}
