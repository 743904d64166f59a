/*
 * Suspends while the activity's snackbar host shows the given message for the short duration.
 */
package africa.remis.app.ui.activities

import androidx.compose.material.SnackbarDuration

internal suspend fun RemisBuyActivity.showAirtimeErrorSnackbar(message: String) {
    this@showAirtimeErrorSnackbar.snackbarHostState.showSnackbar(
        message = message,
        duration = SnackbarDuration.Short
    )
}
