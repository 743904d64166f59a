/*
 * Starts OthersActivity from the activity's activity context, with the navDestination extra set to
 * "security_settings".
 */
package africa.remis.app.ui.activities

import android.content.Intent

internal class OpenSecuritySettingsAction(private val activity: NavigationActivity) : () -> Unit {
    override fun invoke() {
        val intent = Intent(activity.activity, OthersActivity::class.java)
        intent.putExtra("navDestination", "security_settings")
        activity.startActivity(intent)
    }
}
