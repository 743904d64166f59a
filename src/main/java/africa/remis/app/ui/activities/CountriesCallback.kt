/*
 * Reduces a country request result to the list of country names for done. Failures are reported
 * only as snackbar messages on the navigation activity.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.CountryResponse
import androidx.compose.material.SnackbarDuration
import kotlinx.coroutines.launch

class CountriesCallback(
    private val done: (data: List<String>?) -> Unit,
    private val activity: NavigationActivity
): Callbacks.OnRequestComplete<CountryResponse> {
    override fun onSuccess(
        response: CountryResponse?,
        tag: String
    ) {
        // If the status does not match Successful (ignoring case), done is not called and the
        // response's own message is shown instead.
        if (response!!.status.equals("Successful", true)) {
            done(response.data.map { it.name })
        }else activity.coroutineScope.launch {
            activity.snackbarHostState.showSnackbar(
                response.message,
                duration = SnackbarDuration.Short
            )
        }
    }

    /**
     * The trailing let turns the launched Job into Unit for this expression body, and done is
     * never called on error.
     */
    override fun onError(
        message: String,
        tag: String
    ) = activity.coroutineScope.launch {
        activity.snackbarHostState.showSnackbar(
            message,
            duration = SnackbarDuration.Short
        )
    }.let {  }
}
