/*
 * Text-change callback that stores the typed email and enables the action only when
 * Utility.isValidEmail accepts it.
 */
package africa.remis.app.ui.activities

import africa.remis.app.Utility
import androidx.compose.runtime.MutableState

internal class EmailToResendChange(
    private val emailToResend: MutableState<String>,
    private val forgotEnabled: MutableState<Boolean>
): (String) -> Unit
{

    override fun invoke(newValue : String)
    {
        emailToResend.value = newValue
        // Validation reads the value just written, so the flag always matches the stored text.
        forgotEnabled.value = Utility.isValidEmail(emailToResend.value)
    }

}
