package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState

private class NewPinChangeListener(
    private val newPin: MutableState<String>,
    private val oldPin: MutableState<String>,
    private val enabled: MutableState<Boolean>
) :
    (String) -> Unit {
    /**
     * A fifth character keeps the prior value, not a trimmed one.
     */
    override fun invoke(newValue: String) {
        // Input longer than 4 digits is ignored; submit is enabled only when both 4-digit entries match
        AccountManager.writeNewPin(
            newPin,
            if (newValue.length > 4) AccountManager.readNewPin(newPin) else newValue
        )
        // Checked on every edit: old "1234" and new "1234" enable submit; new "123" or "1243"
        // disables it.
        AccountManager.writeEnabled(
            enabled, AccountManager.readOldPin(oldPin).length == 4 &&
                    AccountManager.readNewPin(newPin).length == 4 &&
                    AccountManager.readNewPin(newPin) == AccountManager.readOldPin(oldPin)
        )
    }
}
