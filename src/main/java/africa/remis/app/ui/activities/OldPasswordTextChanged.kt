/*
 * Text-change handler for the old password field: it stores each edit and recomputes the shared
 * enabled flag.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState

// Lambdas
internal class OldPasswordTextChanged(
    private val oldPassword: MutableState<String>,
    private val newPassword: MutableState<String>,
    private val enabled: MutableState<Boolean>
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        oldPassword.value = newValue
        // Both passwords must have at least 8 characters, so old 8 and new 8 gives true.
        enabled.value =
            newPassword.value.length >= 8 && oldPassword.value.length >= 8
    }
}
