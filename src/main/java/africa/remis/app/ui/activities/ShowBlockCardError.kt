/*
 * Shows the caller's block-card error message in a short snackbar, and suspends until it is
 * dismissed.
 */
package africa.remis.app.ui.activities

import androidx.compose.material.SnackbarDuration

internal suspend fun showBlockCardError(activity: NavigationActivity, message: String) {
    activity.snackbarHostState.showSnackbar(
        message = message,
        duration = SnackbarDuration.Short
    )
}
