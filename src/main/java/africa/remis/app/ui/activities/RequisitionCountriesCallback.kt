/*
 * Feeds the country list to done for RequisitionActivity. A "Successful" status, in any case,
 * gives the countries; another status, or a request error, gives null and a short snackbar with
 * the message.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.Country
import africa.remis.app.network.models.response.CountryResponse
import androidx.compose.material.SnackbarDuration
import kotlinx.coroutines.launch

class RequisitionCountriesCallback(private val done: (List<Country>?) -> Unit, private val activity: RequisitionActivity) :
    Callbacks.OnRequestComplete<CountryResponse> {

    override fun onSuccess(response: CountryResponse?, tag: String) {
        if (response!!.status.equals("Successful", true)) {
            done(response.data!!)
        } else {
            // done gets null before the snackbar's coroutine is launched, and the snackbar shows
            // the response's own message.
            done(null)
            activity.coroutineScope.launch {
                activity.snackbarHostState.showSnackbar(
                    response.message,
                    duration = SnackbarDuration.Short
                )
            }
        }
    }

    override fun onError(message: String, tag: String) {
        done(null)
        activity.coroutineScope.launch {
            activity.snackbarHostState.showSnackbar(
                message,
                duration = SnackbarDuration.Short
            )
        }
    }
}
