/*
 * Turns the result of a state-list request into either a list of state names for the done callback
 * or a short snackbar on the activity.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.StateResponse

import androidx.compose.material.SnackbarDuration

import kotlinx.coroutines.launch

class OthersActivityStatesCallback(private val done: (List<String>) -> Unit, private val activity: OthersActivity): Callbacks.OnRequestComplete<StateResponse> {
    override fun onSuccess(response: StateResponse?, requestId: String) {
        // A null response throws NullPointerException here, so the code below treats the response
        // as non-null.
        response!!
        // The status must read "Successful" in any letter case. Any other status shows the
        // response's own message instead.
        if (response.status.equals("Successful", ignoreCase = true)) {
            done(response.data.map { it.name })
        } else {
            // showSnackbar suspends, so it runs in a coroutine on the activity's scope.
            activity.coroutineScope.launch {
                activity.snackbarHostState.showSnackbar(response.message, duration = SnackbarDuration.Short)
            }
        }
    }

    override fun onError(message: String, requestId: String) {
        activity.coroutineScope.launch {
            activity.snackbarHostState.showSnackbar(message, duration = SnackbarDuration.Short)
        }
    }
}
