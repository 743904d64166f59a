/*
 * Mirrors each username edit into Compose state and into the activity's shared registration
 * request, then recomputes the enabled flag.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState

/** Updates the username field in the registration request. */
internal class UsernameChange(
    private val activity: RegisterActivity,
    private val username: MutableState<String>,
    private val enabled: MutableState<Boolean>,
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        username.value = newValue
        activity.registerRequest.username = username.value
        // This must run after the copy above, or validation would see the previous username.
        enabled.value = activity.validateRequest(activity.registerRequest)
    }
}
