/*
 * Shows the message field of a block-card MessageResponse in a short snackbar, so it must be
 * called from a coroutine.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.MessageResponse

import androidx.compose.material.SnackbarDuration

internal suspend fun showBlockCardSuccess(activity: NavigationActivity, response: MessageResponse) {
    activity.snackbarHostState.showSnackbar(
        message = response.message,
        duration = SnackbarDuration.Short
    )
}
