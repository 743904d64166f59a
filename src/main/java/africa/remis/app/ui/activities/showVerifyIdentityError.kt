/*
 * Shows a caller-supplied error string, unchanged, as a long snackbar on the activity's snackbar
 * host.
 */
package africa.remis.app.ui.activities

import androidx.compose.material.SnackbarDuration

internal suspend fun OthersActivity.verifyIdentityError(
    activity: OthersActivity,
    it: String
) {
    activity.snackbarHostState.showSnackbar(
        message = it,
        duration = SnackbarDuration.Long
    )
}
