/*
 * Shows a fixed generic error text briefly in the activity's snackbar, with no error details
 * passed in.
 */
package africa.remis.app.ui.activities

import androidx.compose.material.SnackbarDuration

internal suspend fun RemisBuyActivity.showTripErrorSnackbar() {
    snackbarHostState.showSnackbar(message = "An error occurred", duration = SnackbarDuration.Short)
}
