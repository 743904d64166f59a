/*
 * Shows the message in a short snackbar on the activity and suspends until it is dismissed.
 */
package africa.remis.app.ui.activities

import androidx.compose.material.SnackbarDuration

suspend fun RemisBuyActivity.showRequestTripError(message: String) {
    snackbarHostState.showSnackbar(
        message = message,
        duration = SnackbarDuration.Short,
    )
}
