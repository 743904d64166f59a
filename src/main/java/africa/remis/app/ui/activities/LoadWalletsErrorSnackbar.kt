/*
 * Shows a fixed message as a short snackbar with no action on the activity's host; show suspends
 * until dismissed.
 */
package africa.remis.app.ui.activities

import androidx.compose.material.SnackbarDuration

class LoadWalletsErrorSnackbar(
    private val activity: NavigationActivity,
    private val message: String
) {

    suspend fun show() {
        activity.snackbarHostState.showSnackbar(
            message = message,
            actionLabel = null,
            duration = SnackbarDuration.Short
        )
    }

}
