/*
 * Turns the outcome of a trips request into a trip list for one closure: a successful status hands
 * over the response data, and every other outcome hands over an empty list, with a snackbar shown
 * for null responses and errors.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.RemisTrip
import africa.remis.app.network.models.response.RemisTripResponse
import androidx.compose.material.SnackbarDuration
import kotlinx.coroutines.launch

class TripsCallback(
    private val closure : (List<RemisTrip>?) -> Unit,
    private val activity: RemisBuyActivity
) : Callbacks.OnRequestComplete<RemisTripResponse> {
    override fun onSuccess(response: RemisTripResponse?, requestTag: String) {
        if (response != null) {
            // The status match ignores case, so "Successful" or "SUCCESSFUL" also delivers the
            // data.
            if (response.status.equals("successful", ignoreCase = true)) {
                closure(response.data)
            } else {
                // A non-successful status shows no snackbar, unlike the null-response and error
                // paths.
                closure(listOf())
            }
        } else {
            closure(listOf())
            activity.coroutineScope.launch {
                activity.snackbarHostState.showSnackbar("An error occurred", duration = SnackbarDuration.Short)
            }
        }
    }

    override fun onError(message: String, requestTag: String) {
        closure(listOf())
        activity.coroutineScope.launch {
            activity.snackbarHostState.showSnackbar(message, duration = SnackbarDuration.Short)
        }
    }
}
