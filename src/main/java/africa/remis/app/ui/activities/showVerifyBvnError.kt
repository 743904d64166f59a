/*
 * Shows a caller-supplied error string, unchanged, as a long snackbar on the activity's host.
 */
package africa.remis.app.ui.activities

import androidx.compose.material.SnackbarDuration

internal suspend fun OthersActivity.verifyBvnError(activity: OthersActivity, it: String) {
    activity.snackbarHostState.showSnackbar(
        message = it,
        duration = SnackbarDuration.Long
    )
}
