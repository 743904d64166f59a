/*
 * Callback that starts a resend of the activation email. It shows loading, disables the button and
 * passes the entered address to LoginActivity.resendActivationEmail. The completion lambda
 * restores both flags and, when its Boolean argument is false, clears the field and hides the
 * sheet.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.launch

internal class ResendActivationAction(
    private val activity: LoginActivity,
    private val isLoading: MutableState<Boolean>,
    private val forgotEnabled: MutableState<Boolean>,
    private val emailToResend: MutableState<String>
): () -> Unit
{

    override fun invoke()
    {
        isLoading.value = true
        // Disabling the button before the request blocks repeat taps while the request is pending.
        forgotEnabled.value = false
        activity.resendActivationEmail(emailToResend.value) {
            isLoading.value = false
            forgotEnabled.value = true
            // A true result leaves the sheet open with the address still filled in.
            if (!it){
                emailToResend.value = ""
                activity.coroutineScope.launch {
                    activity.bottomSheetState.hide()
                }
            }
        }

    }

}
