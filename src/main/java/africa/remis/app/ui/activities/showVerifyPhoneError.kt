/*
 * Shows a caller-supplied error string as a long snackbar, suspending the calling coroutine until
 * it closes.
 */
package africa.remis.app.ui.activities

import androidx.compose.material.SnackbarDuration

internal suspend fun OthersActivity.verifyPhoneError(activity: OthersActivity, it: String) {
    activity.snackbarHostState.showSnackbar(
        message = it,
        duration = SnackbarDuration.Long
    )
}
