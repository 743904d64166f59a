/*
 * Keeps all form state in remembered locals, so typed PINs and the chosen form survive
 * recomposition but are dropped when the screen leaves composition. The option rows call choose to
 * switch forms, and the when block draws only the fields of the current form. newPin and oldPin
 * are reused by every form; in the activate and set-PIN forms, oldPin holds the confirmation. Each
 * submit sets isLoading and passes finished, or the states themselves, to the activity's request.
 * finished lifts the loading state and closes the form on success.
 */
package africa.remis.app.ui.activities

import africa.remis.app.Utility
import africa.remis.app.network.models.request.CardBlockRequest
import africa.remis.app.network.models.request.ChangePinRequest
import africa.remis.app.network.models.response.Card
import africa.remis.app.ui.theme.black
import africa.remis.app.ui.theme.gray_00
import africa.remis.app.ui.theme.primaryColor
import africa.remis.app.ui.theme.white
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Managing one card: activating it with a first PIN, changing its PIN (a virtual card sets one
 * instead), and blocking it with the PIN and a reason. index picks the form shown first (0 activate,
 * 1 change PIN, 2 set PIN, 3 block; -1 none).
 */
@Composable
fun ManageCardContent(activity: NavigationActivity, card: Card, index: Int, skipHalfExpanded: Boolean) {
    // remember has no key, so index is read only on the first composition; a later index from the
    // caller does not switch the form.
    val action = remember { mutableStateOf(index) }
    val newPin = remember { mutableStateOf("") }
    val oldPin = remember { mutableStateOf("") }
    val reason = remember { mutableStateOf("") }
    val isLoading = remember { mutableStateOf(false) }
    val enabled = remember { mutableStateOf(false) }
    // The match ignores case, so "Virtual" and "VIRTUAL" both count. Any other type is handled as
    // a physical card.
    val virtual = card.cardType.equals("virtual", true)
    // Switching forms clears both PINs and disables the submit, so digits typed in one form never
    // reach another. reason is not cleared and carries over between forms.
    fun choose(form: Int) {
        action.value = form
        newPin.value = ""
        oldPin.value = ""
        enabled.value = false
    }
    // On failure the form stays open with its entries and the button is enabled again for a retry.
    // On success, choose(-1) hides every form and clears the PINs.
    val finished: (Boolean) -> Unit = { ok ->
        isLoading.value = false
        enabled.value = true
        if (ok) choose(-1)
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(gray_00)
            .verticalScroll(rememberScrollState())
            .padding(start = 20.dp, end = 20.dp, top = 10.dp, bottom = 70.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        NavBar(title = "Manage Card", onBack = { activity.onBackPressed() })
        activity.PhysicalCard(card)
        // Activation is offered only for a physical card that is not yet activated. A virtual card
        // gets Set PIN (form 2) in place of Change PIN (form 1).
        if (!virtual && !card.activated) PaymentOption("Activate Card", "Set the card's first PIN") { choose(0) }
        if (virtual) PaymentOption("Set PIN", "Set the card's PIN") { choose(2) }
        else PaymentOption("Change PIN", "Replace the card's PIN") { choose(1) }
        PaymentOption("Block Card", "Stop all use of the card") { choose(3) }
        // -1, or any value outside 0 to 3, matches no branch, so only the option rows show.
        when (action.value) {
            0 -> {
                // Each listener gets the field it edits first and the other field second, together
                // with enabled.
                PinField("New PIN", newPin, NewPinChangeListener(newPin, oldPin, enabled))
                PinField("Confirm PIN", oldPin, NewPinChangeListener(oldPin, newPin, enabled))
                // Unlike the other forms, this submit gets isLoading and enabled directly in place
                // of finished.
                ManageCardButton("Activate", enabled.value && !isLoading.value, PinChangeSubmit(activity, card, newPin, oldPin, isLoading, enabled))
            }
            1 -> {
                // The same handler classes serve form 2 with true as their second argument. Here,
                // oldPin is the current PIN rather than a confirmation.
                PinField("Current PIN", oldPin, ManageCardOldPinInput(4, false, oldPin, newPin, enabled))
                PinField("New PIN", newPin, ManageCardNewPinInput(4, false, newPin, oldPin, enabled))
                ManageCardButton("Change PIN", enabled.value && !isLoading.value) {
                    isLoading.value = true
                    // ChangePinRequest takes the old PIN first and the new one second.
                    activity.changePin(card.id, ChangePinRequest(oldPin.value, newPin.value), finished)
                }
            }
            2 -> {
                PinField("PIN", newPin, ManageCardNewPinInput(4, true, newPin, oldPin, enabled))
                PinField("Confirm PIN", oldPin, ManageCardOldPinInput(4, true, oldPin, newPin, enabled))
                ManageCardButton("Set PIN", enabled.value && !isLoading.value) {
                    isLoading.value = true
                    // Only newPin is sent; in this form oldPin is the confirmation and stays on
                    // the device.
                    activity.setVirtualCardPin(card.id, newPin.value, finished)
                }
            }
            3 -> {
                // Any input longer than four characters is dropped and the previous value kept, so
                // the field never holds more than four.
                PinField("PIN", oldPin) { if (it.length <= 4) oldPin.value = it }
                RemisText("Reason", color = black, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                RemisInput(modifier = Modifier.fillMaxWidth(), value = reason.value, placeholder = "Why block the card?",
                    onValueChange = { reason.value = it }, keyboardType = KeyboardType.Text, imeAction = ImeAction.Done)
                // This button checks the length itself instead of using enabled, so it turns on at
                // exactly four characters.
                ManageCardButton("Block Card", oldPin.value.length == 4 && !isLoading.value) {
                    isLoading.value = true
                    // A reason that is empty or only spaces is sent as "N/A".
                    activity.blockCard(CardBlockRequest(card.id, reason.value.ifBlank { "N/A" }, Utility.padPassword(oldPin.value)), finished)
                }
            }
        }
    }
}

/** A labelled four-digit PIN field. */
@Composable
private fun PinField(label: String, pin: MutableState<String>, onChange: (String) -> Unit) {
    // Masks the digits with PasswordVisualTransformation on a NumberPassword keyboard. Every field
    // uses ImeAction.Next, the last field of a form included.
    RemisText(label, color = black, fontSize = 14.sp, fontWeight = FontWeight.Bold)
    RemisInput(modifier = Modifier.fillMaxWidth(), value = pin.value, placeholder = "****", onValueChange = onChange,
        keyboardType = KeyboardType.NumberPassword, imeAction = ImeAction.Next, vTransformation = PasswordVisualTransformation())
}

@Composable
private fun ManageCardButton(text: String, enabled: Boolean, onClick: () -> Unit) {
    // The caller works out enabled. The label stays the same while a request runs, since this
    // button has no spinner.
    Button(
        onClick = onClick,
        enabled = enabled,
        modifier = Modifier.fillMaxWidth().height(48.dp),
        elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
        colors = ButtonDefaults.buttonColors(backgroundColor = primaryColor, contentColor = white)
    ) {
        TextActive(text)
    }
}
