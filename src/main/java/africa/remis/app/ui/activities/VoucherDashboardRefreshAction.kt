/*
 * Refresh callback that runs refreshVoucherDashboard on the activity's coroutine scope, so callers
 * need not be suspending.
 */
package africa.remis.app.ui.activities

import kotlinx.coroutines.launch

internal class VoucherDashboardRefreshAction(private val activity: VoucherActivity) : () -> Unit {
    override fun invoke() {
        activity.coroutineScope.launch { refreshVoucherDashboard(activity) }
    }
}
