/*
 * Delivers a list of cards from a request result to done, with null standing for failure, and
 * reports errors through the navigation activity's snackbar.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.BaseResponse
import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.Card
import androidx.compose.material.SnackbarDuration
import kotlinx.coroutines.launch

class CardsCallback(
    private val done: (data: List<Card>?) -> Unit,
    private val activity: NavigationActivity
): Callbacks.OnRequestComplete<BaseResponse<List<Card>>> {
    override fun onSuccess(
        response: BaseResponse<List<Card>>?,
        tag: String
    ) {
        // There is no status check here: whatever data the response holds goes to done, or null if
        // the response itself is null.
        done(response?.data)
    }

    override fun onError(
        message: String,
        tag: String
    ) {
        done(null)
        activity.coroutineScope.launch {
            activity.snackbarHostState.showSnackbar(
                message,
                duration = SnackbarDuration.Short
            )
        }
    }
}
