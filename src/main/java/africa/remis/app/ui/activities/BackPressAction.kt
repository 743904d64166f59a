/*
 * Forwards a parameterless callback to the requisition activity's back-press handling.
 */
package africa.remis.app.ui.activities

class BackPressAction(
    private val activity: RequisitionActivity,
) : () -> Unit {
    override fun invoke() {
        activity.onBackPressed()
    }
}
