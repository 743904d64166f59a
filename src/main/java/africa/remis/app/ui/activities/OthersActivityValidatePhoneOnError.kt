/*
 * Shows the given message in a long snackbar on the activity and suspends until the snackbar is
 * dismissed.
 */
package africa.remis.app.ui.activities

import androidx.compose.material.SnackbarDuration

class OthersActivityValidatePhoneOnError(private val activity: OthersActivity, private val message: String) {

    suspend operator fun invoke() {
        activity.snackbarHostState.showSnackbar(message, duration = SnackbarDuration.Long)
    }
}
