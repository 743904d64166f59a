/*
 * Turns the outcome of a bill-validation request into a single done callback: success forwards the
 * response, and an error forwards null and then shows the error message.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.BillValidationResponse
import africa.remis.app.network.models.response.Callbacks

import kotlinx.coroutines.launch

class BillValidationCallback(
    private val done: (BillValidationResponse?) -> Unit,
    private val activity: RemisBuyActivity,
) : Callbacks.OnRequestComplete<BillValidationResponse> {
    override fun onSuccess(
        response: BillValidationResponse?,
        reference: String,
    ) {
        done(response)
    }
    override fun onError(
        message: String,
        stackTrack: String,
    ) {
        done(null)
        // showBillErrorSnackbar is a suspend function, so it is launched on the activity's
        // coroutineScope rather than called directly from onError.
        activity.coroutineScope.launch {
            activity.showBillErrorSnackbar(message)
        }
    }
}
