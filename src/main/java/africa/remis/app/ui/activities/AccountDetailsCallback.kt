/*
 * Collapses a request's outcome into one nullable result for the closure: a successful response
 * passes on its data field, and any error passes null without showing a message.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.AccountDetails
import africa.remis.app.network.models.response.AccountDetailsResponse
import africa.remis.app.network.models.response.Callbacks

class AccountDetailsCallback(private val closure: (AccountDetails?) -> Unit) :
    Callbacks.OnRequestComplete<AccountDetailsResponse> {
    override fun onSuccess(response: AccountDetailsResponse?, tag: String) {
        closure.invoke(response!!.data)
    }

    override fun onError(message: String, tag: String) {
        closure.invoke(null)
    }

}
