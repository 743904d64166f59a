/*
 * Shows the message carried by a trip request response briefly in the activity's snackbar,
 * suspending until it is dismissed.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.RequestTripResponse

import androidx.compose.material.SnackbarDuration

internal suspend fun RemisBuyActivity.showTripSnackbar(response: RequestTripResponse) {
    snackbarHostState.showSnackbar(message = response.message, duration = SnackbarDuration.Short)
}
