/*
 * Hands the string result straight to done, or null on error, with no status check and no message
 * shown.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Callbacks

class DailyCodeCallback(
    private val done: (code: String?) -> Unit
): Callbacks.OnRequestComplete<String> {
    override fun onSuccess(
        response: String?,
        tag: String
    ) = done(response)

    override fun onError(
        message: String,
        tag: String
    ) = done(null)
}
