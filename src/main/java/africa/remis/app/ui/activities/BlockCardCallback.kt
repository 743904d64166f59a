/*
 * Turns the outcome of a block-card request into a Boolean for the caller and queues a message on
 * the activity's coroutine scope. On a response or an error, done is called first and then the
 * matching message is launched.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.MessageResponse
import kotlinx.coroutines.launch

class BlockCardCallback(private val done: (Boolean) -> Unit,
                        private val activity: NavigationActivity) :
    Callbacks.OnRequestComplete<MessageResponse> {
    override fun onSuccess(response: MessageResponse?, tag: String) {
        if (response != null) {
            // The status is compared ignoring case, so "SUCCESSFUL" also yields true. Any other
            // status yields false but still goes to showBlockCardSuccess with the response.
            done.invoke(if (response.status.equals("Successful", true)) {
                true
            } else {
                false
            })
            activity.coroutineScope.launch {
                showBlockCardSuccess(activity, response)
            }
        } else {
            // A null body reports false to done, after queueing the empty-response message.
            activity.coroutineScope.launch {
                showUnknownBlockCardResponse(activity)
            }
            done.invoke(false)
        }
    }

    override fun onError(message: String, tag: String) {
        done.invoke(false)
        activity.coroutineScope.launch {
            showBlockCardError(activity, message)
        }
    }

}
