/*
 * Opens VoucherActivity from the navigation activity's context, passing "voucher_dashboard" in the
 * "startDestination" extra.
 */
package africa.remis.app.ui.activities

import android.content.Intent

internal class OpenVoucherDashboardAction(
    private val activity: NavigationActivity,
) : () -> Unit {
    override fun invoke() {
        activity.startActivity(
            Intent(activity.activity, VoucherActivity::class.java).apply {
                putExtra("startDestination", "voucher_dashboard")
            },
        )
    }
}
