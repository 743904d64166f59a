/*
 * Suspends while a short snackbar shows the fixed text Unknown response, because no message is
 * passed in.
 */
package africa.remis.app.ui.activities

import androidx.compose.material.SnackbarDuration

internal suspend fun showUnknownBlockCardResponse(activity: NavigationActivity) {
    activity.snackbarHostState.showSnackbar(
        message = "Unknown response",
        duration = SnackbarDuration.Short
    )
}
