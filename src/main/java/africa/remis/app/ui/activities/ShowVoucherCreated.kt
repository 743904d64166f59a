/*
 * Shows a short, fixed "Voucher Created" snackbar on the voucher activity's snackbar host.
 */
package africa.remis.app.ui.activities

import androidx.compose.material.SnackbarDuration

internal suspend fun showVoucherCreated(activity: VoucherActivity) {
    activity.snackbarHostState.showSnackbar("Voucher Created", duration = SnackbarDuration.Short)
}
