/*
 * Handles a successful account login once the user has answered whether to save the password. When
 * the answer is true, it copies the request's password into encyptedPassword and saves the user
 * through the activity's dataManager.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.request.LoginRequest
import africa.remis.app.store.models.User
import android.content.Intent

internal class LoginAccountSuccess(
        private val user: User,
        private val request: LoginRequest,
        private val activity: LoginActivity,
        private val done: (Boolean, Boolean, String?) -> Unit,
        private val intent: Intent) : (Boolean) -> Unit {
    override fun invoke(savePassword: Boolean) {
        if (savePassword) {
            user.encyptedPassword = request.password
            User.updateUser(activity.dataManager, user)
        }
        // Calls done with false, false and null, then starts the given intent and finishes the
        // login activity.
        done(false, false, null)
        activity.startActivity(intent)
        activity.finish()
    }
}
