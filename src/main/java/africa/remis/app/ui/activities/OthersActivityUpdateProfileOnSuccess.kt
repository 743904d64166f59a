/*
 * Shows a fixed text in a short snackbar on the activity. It suspends, so it must be called from a
 * coroutine.
 */
package africa.remis.app.ui.activities

import androidx.compose.material.SnackbarDuration

class OthersActivityUpdateProfileOnSuccess(private val activity: OthersActivity) {
    suspend operator fun invoke() {
        activity.snackbarHostState.showSnackbar("An error occurred", duration = SnackbarDuration.Short)
    }
}
