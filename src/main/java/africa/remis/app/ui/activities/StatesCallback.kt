/*
 * Extracts state names from a states response and hands them to done; failures are shown as a
 * short snackbar on the activity's coroutine scope instead of being passed to done.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.StateResponse
import androidx.compose.material.SnackbarDuration
import kotlinx.coroutines.launch

class StatesCallback(
    private val done: (List<String>) -> Unit,
    private val activity: NavigationActivity
    ) : Callbacks.OnRequestComplete<StateResponse> {
    override fun onSuccess(response: StateResponse?, requestTag: String) {
        if (response!!.status.equals("Successful", true)) {
            // Only each entry's name is kept, in the response's order, so entries named Kano and
            // Oyo give [Kano, Oyo].
            val states = response.data.map { it.name }
            done(states)
        } else {
            // On a non-successful status the server's own message is shown; done is not called on
            // this path or in onError.
            activity.coroutineScope.launch {
                activity.snackbarHostState.showSnackbar(
                    response.message,
                    duration = SnackbarDuration.Short,
                )
            }
        }
    }

    override fun onError(message: String, requestTag: String) {
        activity.coroutineScope.launch {
            activity.snackbarHostState.showSnackbar(
                message,
                duration = SnackbarDuration.Short,
            )
        }
    }
}
