/*
 * Shows a caller-supplied error message in a short snackbar with no action; show suspends, so it
 * must run inside a coroutine.
 */
package africa.remis.app.ui.activities

import androidx.compose.material.SnackbarDuration

class RequestStaffCardErrorSnackbar(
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
