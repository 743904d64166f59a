/*
 * Turns a card-unload result into done(success, status, message), so the caller gets a flag plus
 * text it can display.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.BaseResponse
import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.CardFundResponse

class UnloadCardCallback(
    private val done: (Boolean, String, String) -> Unit,
) :
    Callbacks.OnRequestComplete<BaseResponse<CardFundResponse>> {

    override fun onSuccess(response: BaseResponse<CardFundResponse>?, info: String) {
        if (response != null) {
            // The check ignores case, so "Success" also counts as success, and the raw status is
            // still passed on unchanged.
            val success = response.status.equals("success", ignoreCase = true)
            done(success, response.status, response.message)
        } else {
            done(false, "Error", "An unknown error occurred")
        }
    }

    override fun onError(message: String, info: String) {
        done(false, "Error", message)
    }
}
