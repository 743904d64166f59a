/*
 * Close callback for the voucher dashboard that hands off to the activity's back-press handling.
 */
package africa.remis.app.ui.activities

internal class VoucherDashboardCloseAction(private val activity: VoucherActivity) : () -> Unit {
    override fun invoke() {
        activity.onBackPressed()
    }
}
