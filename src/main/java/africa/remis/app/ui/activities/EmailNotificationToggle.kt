/*
 * Handles a change of the email notification switch. It updates the switch state at once and asks
 * the activity to save the setting. When the callback reports the result, it either reverts the
 * switch or stores the preference on the cached user and persists that user.
 */
package africa.remis.app.ui.activities

import africa.remis.app.ui.activities.NavigationActivity.Companion.getEmailNotificationState
import africa.remis.app.ui.activities.NavigationActivity.Companion.setEmailNotificationState
import africa.remis.app.store.models.User
import androidx.compose.runtime.MutableState

internal class EmailNotificationToggle(
    private val activity: NavigationActivity,
    private val emailNotification: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        // The switch is set before the request, so it responds immediately rather than waiting for
        // the result.
        setEmailNotificationState(emailNotification, enabled)
        activity.setEmailNotification(enabled) { result ->
            if (!result) {
                // revert the switch when the update failed
                setEmailNotificationState(emailNotification, !enabled)
            } else {
                activity.user.userPreference.emailNotification = getEmailNotificationState(emailNotification)
                User.updateUser(activity.dataManager, activity.user)
            }
        }

    }
}
