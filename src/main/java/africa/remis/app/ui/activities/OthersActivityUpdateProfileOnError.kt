/*
 * Shows the given message in a short snackbar on the activity. It suspends, so it must be called
 * from a coroutine.
 */
package africa.remis.app.ui.activities

import androidx.compose.material.SnackbarDuration

class OthersActivityUpdateProfileOnError(private val activity: OthersActivity, private val message: String) {

    suspend operator fun invoke() {
        activity.snackbarHostState.showSnackbar(message, duration = SnackbarDuration.Short)
    }
}
