/*
 * Handles a change of the push notification switch. The switch state flips at once, then the
 * activity sends the new setting and reports through a callback whether it succeeded.
 */
package africa.remis.app.ui.activities

import africa.remis.app.ui.activities.NavigationActivity.Companion.getPushNotificationState
import africa.remis.app.ui.activities.NavigationActivity.Companion.setPushNotificationState
import africa.remis.app.store.models.User
import androidx.compose.runtime.MutableState

internal class PushNotificationToggle(
    private val activity: NavigationActivity,
    private val pushNotification: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        setPushNotificationState(pushNotification, enabled)
        activity.setPushNotification(enabled) { result  ->
            if (!result) {
                // revert the switch when the update failed
                setPushNotificationState(pushNotification, !enabled)
            } else {
                // On success, the switch state is copied into the cached user's preference, and
                // the user is persisted through the data manager.
                activity.user.userPreference.pushNotification = getPushNotificationState(pushNotification)
                User.updateUser(activity.dataManager, activity.user)
            }
        }

    }
}
