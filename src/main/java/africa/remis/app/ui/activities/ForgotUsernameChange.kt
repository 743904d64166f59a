/*
 * Text-change callback that stores the typed username and enables the action whenever the field is
 * not empty.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState

internal class ForgotUsernameChange(
    private val forgotUsername: MutableState<String>,
    private val forgotEnabled: MutableState<Boolean>
): (String) -> Unit
{

    override fun invoke(newValue : String)
    {
        forgotUsername.value = newValue
        // One character is enough to enable it, and clearing the field disables it.
        forgotEnabled.value = forgotUsername.value.isNotEmpty()
    }

}
