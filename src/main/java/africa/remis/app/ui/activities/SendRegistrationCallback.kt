/*
 * Receives a MessageResponse request's result and discards it, since both handlers are empty and
 * the caller is never notified.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.MessageResponse

class SendRegistrationCallback : Callbacks.OnRequestComplete<MessageResponse> {

    override fun onSuccess(response: MessageResponse?, tag: String) {

    }

    override fun onError(error: String, tag: String) {

    }

}
