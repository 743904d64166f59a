/*
 * Shows a fixed generic error text in a long snackbar on the given activity's snackbar host.
 */
package africa.remis.app.ui.activities

import androidx.compose.material.SnackbarDuration

internal suspend fun OthersActivity.validatePhoneSuccessEmpty(activity: OthersActivity) {
    activity.snackbarHostState.showSnackbar(
        message = "An error occurred",
        duration = SnackbarDuration.Long
    )
}
