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
    /**
     * A fifth character keeps the prior value, not a trimmed one.
     */
    override fun invoke(newValue: String) {
        // Input longer than four characters is ignored; submitting is allowed once both entries match
        newPin.value = if (newValue.length <= 4) newValue else newPin.value
        // Checked on every edit: old "1234" and new "1234" enable submit; new "123" or "1243"
        // disables it.
        enabled.value = newPin.value.length == 4 && oldPin.value == newPin.value
    }
}
