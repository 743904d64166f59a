/*
 * Forwards a nearby-stations result to done, passing null on error and also showing the error
 * message in a short snackbar on the activity's coroutine scope.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.Station
import androidx.compose.material.SnackbarDuration
import kotlinx.coroutines.launch

class NearbyStationsCallback(
    private val done: (List<Station>?) -> Unit,
    private val activity: NavigationActivity
    ) : Callbacks.OnRequestComplete<List<Station>> {
    override fun onSuccess(response: List<Station>?, requestTag: String) {
        done(response)
    }

    override fun onError(message: String, requestTag: String) {
        // done(null) runs first, and the snackbar is launched rather than awaited, so it never
        // holds back the caller.
        done(null)
        activity.coroutineScope.launch {
            activity.snackbarHostState.showSnackbar(
                message,
                duration = SnackbarDuration.Short,
            )
        }
    }

}
