/*
 * Text-change handler for the new password field: it stores each edit and recomputes the shared
 * enabled flag.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState

// Lambdas
internal class NewPasswordTextChanged(
    private val newPassword: MutableState<String>,
    private val oldPassword: MutableState<String>,
    private val enabled: MutableState<Boolean>
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        newPassword.value = newValue
        // Both passwords must have at least 8 characters, so new 9 and old 7 gives false.
        enabled.value =
            newPassword.value.length >= 8 && oldPassword.value.length >= 8
    }
}
