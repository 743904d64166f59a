/*
 * Back action that delegates to the activity's onBackPressed, the same path as the system back
 * press.
 */
package africa.remis.app.ui.activities

internal class StationLocatorBackAction(private val activity: NavigationActivity) : () -> Unit {
    override operator fun invoke() {
        activity.onBackPressed()
    }
}
