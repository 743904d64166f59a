/*
 * Turns a MessageResponse request into a Boolean for done: true when the status equals Successful,
 * ignoring case, and false otherwise or on error.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.MessageResponse

class PushNotificationCallback(
    private val done: (isSuccess: Boolean) -> Unit
) : Callbacks.OnRequestComplete<MessageResponse> {

    override fun onSuccess(response: MessageResponse?, tag: String) {
        // A null response throws here, so done is not called.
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
