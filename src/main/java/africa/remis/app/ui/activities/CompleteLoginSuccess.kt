/*
 * Handles a successful complete-login. If the user chose to save the password, it copies the
 * password onto the user record and saves it. It then passes false to done, opens the next screen
 * and finishes the login activity.
 */
package africa.remis.app.ui.activities

import africa.remis.app.store.models.User
import android.content.Intent

internal class CompleteLoginSuccess(
        private val user: User,
        private val password: String,
        private val activity: LoginActivity,
        private val done: (Boolean) -> Unit,
        private val intent: Intent) : (Boolean) -> Unit {
    override fun invoke(savePassword: Boolean) {
        if (savePassword) {
            user.encyptedPassword = password
            User.updateUser(activity.dataManager, user)
        }
        done(false)
        activity.startActivity(intent)
        activity.finish()
    }
}
