/*
 * Forwards bill categories from a request to the done callback, using null to signal a failed
 * request, whose message is also shown as a snackbar.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.BillCategory
import africa.remis.app.network.models.response.Callbacks

import androidx.compose.material.SnackbarDuration

import kotlinx.coroutines.launch

class BillCategoriesCallback(
    private val done: (List<BillCategory>?) -> Unit,
    private val activity: RemisBuyActivity
) : Callbacks.OnRequestComplete<List<BillCategory>> {
    override fun onSuccess(response: List<BillCategory>?, extra: String) {
        // A null or empty list is passed through unchanged, with no snackbar.
        done(response)
    }

    override fun onError(message: String, extra: String) {
        done(null)
        activity.coroutineScope.launch {
            activity.snackbarHostState.showSnackbar(
                message,
                duration = SnackbarDuration.Short
            )
        }
    }

}
