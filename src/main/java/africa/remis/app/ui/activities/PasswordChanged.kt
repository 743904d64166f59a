/*
 * Handles each edit of the password field: it stores the new text, then recomputes the enabled
 * flag from validateRequest on the current username and password.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState

/**
 * PasswordChanged helper class, invokes onValueChange function for password
 *
 */
internal class PasswordChanged(
    private val activity: LoginActivity,
    private val passwordState: MutableState<String>,
    private val usernameState : MutableState<String>,
    private val enabledState: MutableState<Boolean>
) : (String) -> Unit {

    override fun invoke(value: String) {
        activity.setPassword(state = passwordState, value = value)
        // The password is read back from state after it is written, so the check uses the value
        // just typed.
        activity.setEnabled(
            state = enabledState, value = activity.validateRequest(
                username = activity.getUsername(state = usernameState),
                password = activity.getPassword(state = passwordState)
            )
        )
    }
}
