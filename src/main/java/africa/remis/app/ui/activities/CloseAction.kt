/*
 * Delegates a close request to the activity's onBackPressed handling.
 */
package africa.remis.app.ui.activities

internal class CloseAction(
    private val activity: RemisBuyActivity,
) : Function0<Unit> {
    override fun invoke() {
        activity.onBackPressed()
    }
}
