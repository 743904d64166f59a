/*
 * Turns request completion into done(success, message), with an empty message on success and the
 * error message on failure; detail is never used.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Callbacks

class AuthorizeCallback internal constructor(private val done: (Boolean, String) -> Unit) :
    Callbacks.OnRequestComplete<Void> {
    override fun onSuccess(response: Void?, detail: String) {
        done(true, "")
    }

    override fun onError(message: String, detail: String) {
        done(false, message)
    }
}
