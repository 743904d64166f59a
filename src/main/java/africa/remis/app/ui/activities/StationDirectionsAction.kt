/*
 * Shows a station on a map through an ACTION_VIEW geo intent pinned to one maps app package.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Station
import android.content.Intent
import android.net.Uri

internal class StationDirectionsAction(
    private val station: Station,
    private val activity: NavigationActivity
) : Function0<Unit> {
    override fun invoke() {
        // A null coordinate becomes 0.0, so a null latitude with longitude 3.4 gives
        // geo:0.0,3.4?q= followed by the address.
        val intentUri =
            Uri.parse(
                "geo:" + (station.latitude ?: 0.0) + "," + (station.longitude ?: 0.0) + "?q=" + station.address
            )
        val intent = Intent(Intent.ACTION_VIEW, intentUri)
        intent.setPackage("com.google.android.apps.maps")
        activity.startActivity(intent)
    }
}
