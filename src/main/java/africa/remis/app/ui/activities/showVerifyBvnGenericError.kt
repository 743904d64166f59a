/*
 * Displays a fixed generic error text in a long snackbar, without reading any response data.
 */
package africa.remis.app.ui.activities

import androidx.compose.material.SnackbarDuration

internal suspend fun OthersActivity.verifyBvnSuccessEmpty(activity: OthersActivity) {
    activity.snackbarHostState.showSnackbar(
        message = "An error occurred",
        duration = SnackbarDuration.Long
    )
}
