/*
 * Shows a login-account failure message as a short snackbar on the login screen.
 */
package africa.remis.app.ui.activities

import androidx.compose.material.SnackbarDuration

internal suspend fun LoginActivity.showLoginAccountError(message: String) {
    snackbarHostState.showSnackbar(message, duration = SnackbarDuration.Short)
}
