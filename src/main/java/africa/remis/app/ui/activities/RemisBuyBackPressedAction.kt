/*
 * A callable that passes a back action to RemisBuyActivity.onBackPressed.
 */
package africa.remis.app.ui.activities

private class RemisBuyBackPressedAction(private val activity: RemisBuyActivity) : () -> Unit {
    override fun invoke() {
        activity.onBackPressed()
    }
}
