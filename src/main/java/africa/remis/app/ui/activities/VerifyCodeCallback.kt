/*
 * Passes the verification response to done as received, which can itself be null, with an empty
 * message; on error, done gets null and the error text.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.AuthorizationVerificationResponse
import africa.remis.app.network.models.response.Callbacks

class VerifyCodeCallback(
    private val done: (AuthorizationVerificationResponse?, String) -> Unit,
) :
    Callbacks.OnRequestComplete<AuthorizationVerificationResponse> {
    override fun onSuccess(response: AuthorizationVerificationResponse?, info: String) {
        done(response, "")
    }

    override fun onError(message: String, info: String) {
        done(null, message)
    }
}
