/*
 * Shows the forgot-password success message as a long snackbar on the login screen.
 */
package africa.remis.app.ui.activities

import androidx.compose.material.SnackbarDuration

internal suspend fun LoginActivity.showForgotPasswordSuccess(msg: String) {
    snackbarHostState.showSnackbar(msg, duration = SnackbarDuration.Long)
}
