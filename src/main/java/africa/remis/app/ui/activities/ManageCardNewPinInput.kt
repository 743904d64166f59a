/*
 * Handles edits to the new-PIN field. Input longer than pinCount is ignored, and the enabled flag
 * is then recomputed from both PIN states.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState

@Suppress("LocalVal")
internal class ManageCardNewPinInput(
    private val pinCount: Int,
    private val virtual: Boolean,
    private val newPin: MutableState<String>,
    private val oldPin: MutableState<String>,
    private val enabled: MutableState<Boolean>,
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        newPin.value = if (newValue.length > pinCount) newPin.value else newValue
        // When virtual, both PINs must be full length and equal; otherwise full length is enough.
        // For example, pinCount 4 with 1234 and 5678 enables only the non-virtual case.
        enabled.value = if (virtual) newPin.value.length == pinCount && oldPin.value == newPin.value else (newPin.value.length == pinCount && oldPin.value.length == pinCount)
    }
}
