/*
 * Mirrors each phone edit into Compose state and into the activity's shared registration request,
 * then recomputes the enabled flag.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState

/** Updates the phone field in the registration request. */
internal class PhoneChange(
    private val activity: RegisterActivity,
    private val phone: MutableState<String>,
    private val enabled: MutableState<Boolean>,
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        phone.value = newValue
        activity.registerRequest.phone = phone.value
        // This must run after the copy above, or validation would see the previous phone.
        enabled.value = activity.validateRequest(activity.registerRequest)
    }
}
