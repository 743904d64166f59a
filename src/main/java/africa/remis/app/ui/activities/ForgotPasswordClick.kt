/*
 * Runs when the forgot-password action is tapped: it turns the loading flag on and the forgot flag
 * off, then passes the entered username to the activity's forgotPassword, whose callback turns
 * both flags back.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.launch

/**
 * ForgotPasswordClick helper class, invokes forgot password function on click
 *
 */
internal class ForgotPasswordClick(
    private val activity: LoginActivity,
    private val isLoadingState: MutableState<Boolean>,
    private val forgotEnabledState: MutableState<Boolean>,
    private val forgotUsernameState: MutableState<String>
) : () -> Unit {

    override fun invoke() {
        activity.setIsLoading(state = isLoadingState, value = true)
        activity.setForgotEnabled(state = forgotEnabledState, value = false)
        activity.forgotPassword(
            username = activity.getForgotUsername(state = forgotUsernameState)
        ) { result ->
            activity.setIsLoading(state = isLoadingState, value = false)
            activity.setForgotEnabled(state = forgotEnabledState, value = true)
            // Only a false result clears the entered username and closes the sheet; a true result
            // leaves both as they are.
            if (!result) {
                activity.setForgotUsername(state = forgotUsernameState, value = "")
                activity.coroutineScope.launch { activity.bottomSheetState.hide() }
            }
        }
    }
}
