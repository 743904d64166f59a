/*
 * Builds a no-argument callable that opens NavigationActivity with a "destination" extra set to
 * the Stations route, launched from the splash activity, which is not finished here.
 */
package africa.remis.app.ui.activities

import africa.remis.app.ui.NavigationItem
import android.app.Activity
import android.content.Intent

class OpenStations(private val activity:Activity, private val splashActivity: SplashScreenActivity):() -> Unit {
    override fun invoke() {
        val loginIntent = Intent(activity, NavigationActivity::class.java)
        loginIntent.putExtra("destination", NavigationItem.Stations.route)
        splashActivity.startActivity(loginIntent)
    }

}
