/*
 * Delivers the staff list from a team request to done, or null on error. In the error case the
 * message is also shown as a short snackbar after done runs.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.StaffMember
import africa.remis.app.network.models.response.StaffResponse

import androidx.compose.material.SnackbarDuration

import kotlinx.coroutines.launch

class TeamCallback(private val done: (List<StaffMember>?) -> Unit,
                   private val activity: PayActivity) : Callbacks.OnRequestComplete<StaffResponse> {
    override fun onSuccess(response: StaffResponse?, detail: String) {
            // Assumes a response is present and passes its data list to done unchanged.
            done(response!!.data)
    }

    override fun onError(message: String, detail: String) {
        done(null)
        activity.coroutineScope.launch {
            val result = activity.snackbarHostState.showSnackbar(
                message = message,
                duration = SnackbarDuration.Short
            )
        }
    }
}
