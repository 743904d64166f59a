/*
 * Shows the message in the activity's snackbar host for a short duration, suspending until the
 * snackbar is dismissed.
 */
package africa.remis.app.ui.activities

import androidx.compose.material.SnackbarDuration

// Error snackbar
suspend fun showBankErrorSnackbar(activity: PayActivity, message: String) {
    activity.snackbarHostState.showSnackbar(
        message = message,
        duration = SnackbarDuration.Short
    )
}
