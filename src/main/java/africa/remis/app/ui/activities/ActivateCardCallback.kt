/*
 * Reports the result of a card activation request by calling done with true or false, then shows a
 * short snackbar on the activity's shared snackbarHostState.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Callbacks

import androidx.compose.material.SnackbarDuration

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class ActivateCardCallback internal constructor(
    private val done: (Boolean) -> Unit,
    private val activity: NavigationActivity
) : Callbacks.OnRequestComplete<Void> {
    override fun onSuccess(response: Void?, detail: String) {
        // done runs before the snackbar is launched, so the caller's state changes first;
        // showSnackbar suspends until the snackbar is dismissed.
        done(true)

        // The activity's scope: done went back, which ends the manage screen's scope.
        activity.lifecycleScope.launch {
            val duration = SnackbarDuration.Short
            val message = "Card activated successfully"
            activity.snackbarHostState.showSnackbar(message, duration = duration)
        }
    }

    /**
     * On failure the error message is shown as given, and detail is never used.
     */
    override fun onError(message: String, detail: String) {
        done(false)

        activity.coroutineScope.launch {
            val duration = SnackbarDuration.Short
            activity.snackbarHostState.showSnackbar(message, duration = duration)
        }
    }
}
