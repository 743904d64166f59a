/*
 * Navigates the activity's nav controller to the "fuel_smart" route.
 */
package africa.remis.app.ui.activities

internal class OpenFuelSmartAction(
    private val activity: NavigationActivity,
) : () -> Unit {
    override fun invoke() {
        activity.navController.navigate("fuel_smart")
    }
}
