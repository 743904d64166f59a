/*
 * Routes a bill payment outcome to one closure: success passes the response through, while failure
 * passes null and shows the error message in a short snackbar.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.request.PayBillResponse
import africa.remis.app.network.models.response.BaseResponse
import africa.remis.app.network.models.response.Callbacks
import androidx.compose.material.SnackbarDuration
import kotlinx.coroutines.launch

class PayBillCallback(
    private val done: (BaseResponse<PayBillResponse>?) -> Unit,
    private val activity: RemisBuyActivity
) : Callbacks.OnRequestComplete<BaseResponse<PayBillResponse>> {
    override fun onSuccess(response: BaseResponse<PayBillResponse>?, requestTag: String) {
        done(response)
    }

    override fun onError(message: String, requestTag: String) {
        // Null here looks the same as a null success response, so the closure alone cannot tell
        // the two apart.
        done(null)
        activity.coroutineScope.launch {
            activity.snackbarHostState.showSnackbar(message, duration = SnackbarDuration.Short)
        }
    }
}
