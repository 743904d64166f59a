/*
 * Shows password-change outcomes as short snackbars on the AccountManager's host; each call
 * suspends until its snackbar is dismissed or times out.
 */
package africa.remis.app.ui.activities

import androidx.compose.material.SnackbarDuration

/** Shown when the password change answers without a body. */
internal suspend fun changePasswordSuccessFallback(accountManager: AccountManager) {
    accountManager.snackbarHostState.showSnackbar("An error occurred", duration = SnackbarDuration.Short)
}

internal suspend fun changePasswordErrorMessage(accountManager: AccountManager, message: String) {
    accountManager.snackbarHostState.showSnackbar(message, duration = SnackbarDuration.Short)
}
