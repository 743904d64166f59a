/*
 * Displays a MessageResponse's message in a long snackbar through the activity's
 * snackbarHostState; the call must run inside a coroutine.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.MessageResponse
import androidx.compose.material.SnackbarDuration

internal suspend fun OthersActivity.verifyPhoneSuccess(activity: OthersActivity, it: MessageResponse) {
    activity.snackbarHostState.showSnackbar(
        message = it.message,
        duration = SnackbarDuration.Long
    )
}
