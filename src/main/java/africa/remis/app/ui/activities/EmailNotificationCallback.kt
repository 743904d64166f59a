/*
 * Reduces a request's outcome to one Boolean for done: true only when the status matches
 * Successful, false for any other status or an error.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.MessageResponse

class EmailNotificationCallback(
    private val done: (isSuccess: Boolean) -> Unit
) : Callbacks.OnRequestComplete<MessageResponse> {

    override fun onSuccess(response: MessageResponse?, tag: String) {
        // The status is compared ignoring case, and a null response throws here before done runs.
        if (response!!.status.equals("Successful", true)) {
            done(true)
        } else {
            done(false)
        }
    }

    override fun onError(error: String, tag: String) {
        done(false)
    }

}
