/*
 * Handles edits to the old-PIN field in the same way as ManageCardNewPinInput: overlong input is
 * dropped, and the enabled flag follows the same rule.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState

@Suppress("LocalVal")
internal class ManageCardOldPinInput(
    private val pinCount: Int,
    private val virtual: Boolean,
    private val oldPin: MutableState<String>,
    private val newPin: MutableState<String>,
    private val enabled: MutableState<Boolean>,
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        // A paste longer than pinCount keeps the whole previous value rather than a truncated one.
        oldPin.value = if (newValue.length > pinCount) oldPin.value else newValue
        enabled.value = if (virtual) newPin.value.length == pinCount && oldPin.value == newPin.value else (newPin.value.length == pinCount && oldPin.value.length == pinCount)
    }
}
