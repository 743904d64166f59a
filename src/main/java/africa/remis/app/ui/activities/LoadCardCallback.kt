/*
 * Turns a card-funding request's outcome into one done(success, status, message) call, covering a
 * returned response, a null response and a request error.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.BaseResponse
import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.CardFundResponse

class LoadCardCallback(
    private val done: (success: Boolean, status: String, message: String) -> Unit
) : Callbacks.OnRequestComplete<BaseResponse<CardFundResponse>> {
    override fun onSuccess(response: BaseResponse<CardFundResponse>?, requestTag: String) {
        if (response != null) {
            // The match ignores case, so "SUCCESS" also gives true; any other status still passes
            // through with its own status and message.
            val success = response.status.equals("success", true)
            done.invoke(success, response.status, response.message)
        } else {
            done.invoke(false, "Error", "An unknown error occurred")
        }
    }

    override fun onError(message: String, requestTag: String) {
        done.invoke(false, "Error", message)
    }
}
