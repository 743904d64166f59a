/*
 * Displays the message of a MessageResponse in a long snackbar, suspending the caller until the
 * snackbar is dismissed.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.MessageResponse
import androidx.compose.material.SnackbarDuration

internal suspend fun OthersActivity.verifyIdentitySuccess(activity: OthersActivity, it: MessageResponse) {
    activity.snackbarHostState.showSnackbar(
        message = it.message,
        duration = SnackbarDuration.Long
    )
}
