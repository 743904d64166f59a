/*
 * Shows the fixed text Unknown response in a short snackbar without an action; show suspends, so
 * call it from a coroutine.
 */
package africa.remis.app.ui.activities

import androidx.compose.material.SnackbarDuration

class UnknownResponseSnackbar(
    private val activity: NavigationActivity
) {

    suspend fun show() {
        activity.snackbarHostState.showSnackbar(
            message = "Unknown response",
            actionLabel = null,
            duration = SnackbarDuration.Short
        )
    }

}
