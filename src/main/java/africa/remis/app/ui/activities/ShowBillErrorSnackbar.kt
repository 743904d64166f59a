/*
 * Shows the given bill error text briefly in the activity's snackbar.
 */
package africa.remis.app.ui.activities

import androidx.compose.material.SnackbarDuration

internal suspend fun RemisBuyActivity.showBillErrorSnackbar(message: String) {
    snackbarHostState.showSnackbar(message = message, duration = SnackbarDuration.Short)
}
