/*
 * Shows the message text of a MessageResponse in a short snackbar with no action label; show must
 * be called from a coroutine.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.MessageResponse

import androidx.compose.material.SnackbarDuration

class RequestStaffCardSuccessSnackbar(
    private val activity: NavigationActivity,
    private val response: MessageResponse
) {

    suspend fun show() {
        activity.snackbarHostState.showSnackbar(
            message = response.message,
            actionLabel = null,
            duration = SnackbarDuration.Short
        )
    }

}
