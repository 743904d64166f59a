package africa.remis.app.ui.activities

import africa.remis.app.store.models.User
import android.content.Intent
import kotlin.jvm.internal.Ref

internal class CompleteLoginSuccess(
        private val user: Ref.ObjectRef<User>,
        private val password: String,
        private val activity: LoginActivity,
        private val done: (Boolean) -> Unit,
        private val intent: Intent) : (Boolean) -> Unit {
    override fun invoke(savePassword: Boolean) {
        if (savePassword) {
            user.element.encyptedPassword = password
            User.updateUser(activity.dataManager, user.element)
        }
        done(false)
        activity.startActivity(intent)
        activity.finish()
    }
}
