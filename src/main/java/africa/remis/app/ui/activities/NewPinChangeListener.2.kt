package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState

/**
 * Keystroke handler for the new-pin field that also keeps the submit flag in step with the other
 * entry.
 */
class NewPinChangeListener(
    private val newPin: MutableState<String>,
    private val oldPin: MutableState<String>,
    private val enabled: MutableState<Boolean>
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        // Input longer than four characters is ignored; submitting is allowed once both entries match
        newPin.value = if (newValue.length <= 4) newValue else newPin.value
        enabled.value = newPin.value.length == 4 && oldPin.value == newPin.value
    }
}
