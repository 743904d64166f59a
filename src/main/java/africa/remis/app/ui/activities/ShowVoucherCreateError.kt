/*
 * Shows the given error text in a short snackbar on the voucher activity's snackbar host.
 */
package africa.remis.app.ui.activities

import androidx.compose.material.SnackbarDuration

internal suspend fun showVoucherCreateError(activity: VoucherActivity, message: String) {
    activity.snackbarHostState.showSnackbar(message, duration = SnackbarDuration.Short)
}
