/*
 * Handles each edit of the username field the same way the password handler does: it stores the
 * new username, then sets the enabled flag to validateRequest's answer on the current username and
 * password.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState

/**
 * UsernameChanged helper class, invokes onValueChange function for username
 *
 */
internal class UsernameChanged(
    private val activity: LoginActivity,
    private val usernameState: MutableState<String>,
    private val passwordState: MutableState<String>,
    private val enabledState: MutableState<Boolean>
) : (String) -> Unit {

    override fun invoke(value: String) {
        activity.setUsername(state = usernameState, value = value)
        // Validation reads both fields from state, so a change to either input re-checks the pair.
        activity.setEnabled(
            state = enabledState, value =
            activity.validateRequest(
                username = activity.getUsername(state = usernameState),
                password = activity.getPassword(state = passwordState)
            )
        )
    }

}
