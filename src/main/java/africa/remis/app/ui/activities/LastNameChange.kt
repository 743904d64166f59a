/*
 * Mirrors each last-name edit into Compose state and into the activity's shared registration
 * request, then recomputes the enabled flag.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState

/** Updates the last name field in the registration request. */
internal class LastNameChange(
    private val activity: RegisterActivity,
    private val lastName: MutableState<String>,
    private val enabled: MutableState<Boolean>,
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        lastName.value = newValue
        activity.registerRequest.lastName = lastName.value
        // This must run after the copy above, or validation would see the previous last name.
        enabled.value = activity.validateRequest(activity.registerRequest)
    }
}
