/*
 * Click handler that forwards to the activity's logout and does nothing else.
 */
package africa.remis.app.ui.activities

internal class LogoutAction(private val activity: NavigationActivity) : () -> Unit {
    override fun invoke() {
        activity.logout()
    }
}
