/*
 * Mirrors each first-name edit into Compose state and into the activity's shared registration
 * request, then recomputes the enabled flag.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState

/** Updates the first name field in the registration request. */
internal class FirstNameChange(
    private val activity: RegisterActivity,
    private val firstName: MutableState<String>,
    private val enabled: MutableState<Boolean>,
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        firstName.value = newValue
        activity.registerRequest.firstName = firstName.value
        // This must follow the copy on the previous line, or validation would check the stale
        // first name.
        enabled.value = activity.validateRequest(activity.registerRequest)
    }
}
