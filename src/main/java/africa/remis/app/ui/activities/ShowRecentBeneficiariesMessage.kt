/*
 * Shows a recent-beneficiaries message in a short snackbar, suspending until the snackbar closes.
 */
package africa.remis.app.ui.activities

import androidx.compose.material.SnackbarDuration

suspend fun PayActivity.showRecentBeneficiariesMessage(message: String) {
    snackbarHostState.showSnackbar(message = message, duration = SnackbarDuration.Short)
}
