/*
 * Mirrors each email edit into Compose state and into the activity's shared registration request,
 * then recomputes the enabled flag.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState

/** Updates the email field in the registration request. */
internal class EmailChange(
    private val activity: RegisterActivity,
    private val email: MutableState<String>,
    private val enabled: MutableState<Boolean>,
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        email.value = newValue
        activity.registerRequest.email = email.value
        // This must run after the copy above, or validation would see the previous email.
        enabled.value = activity.validateRequest(activity.registerRequest)
    }
}
