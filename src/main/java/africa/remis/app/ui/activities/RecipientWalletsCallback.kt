/*
 * Forwards a recipient-wallet fetch to done; on failure done receives null before the message is
 * shown from PayActivity's coroutine scope.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.WalletResponse
import kotlinx.coroutines.launch

class RecipientWalletsCallback(
    private val done: (List<WalletResponse>?) -> Unit,
    private val activity: PayActivity
) : Callbacks.OnRequestComplete<List<WalletResponse>> {

    override fun onSuccess(
        response: List<WalletResponse>?,
        tag: String
    ) {
        // A null response is passed through as is, so done cannot tell it from a failure.
        done(response)
    }

    override fun onError(message: String, tag: String) {
        done(null)
        activity.coroutineScope.launch {
            activity.showRecipientWalletsError(message)
        }
    }
}
