/*
 * Passes the card-request list from a MyCardRequestResponse to done, or null when the status is
 * not Successful or the request fails; a failure also shows its error text in a short snackbar.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.request.MyCardRequest
import africa.remis.app.network.models.request.MyCardRequestResponse
import africa.remis.app.network.models.response.Callbacks

import androidx.compose.material.SnackbarDuration

import kotlinx.coroutines.launch

class MyCardRequestsCallback(
    private val done: (requestList: List<MyCardRequest>?) -> Unit,
    private val activity: NavigationActivity
) : Callbacks.OnRequestComplete<MyCardRequestResponse> {

    override fun onSuccess(response: MyCardRequestResponse?, tag: String) {
        // The status is compared ignoring case, and a null response throws here.
        if (response!!.status.equals("Successful", true)) {
            done(response.data)
        } else {
            done(null)
        }
    }

    override fun onError(error: String, tag: String) {
        done(null)

        // The snackbar runs on the activity's coroutine scope because showSnackbar suspends and
        // onError does not.
        activity.coroutineScope.launch {
            activity.snackbarHostState.showSnackbar(
                message = error,
                actionLabel = null,
                duration = SnackbarDuration.Short
            )
        }
    }

}
