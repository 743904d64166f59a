/*
 * Passes a fetched group list to done, or null on error; unlike the other callbacks it needs no
 * activity and shows no snackbar.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.store.models.Group

class GroupsCallback (
    private val done: (List<Group>?) -> Unit
) : Callbacks.OnRequestComplete<List<Group>> {
    override fun onSuccess(response: List<Group>?, extra: String) {
        done(response)
    }

    override fun onError(message: String, extra: String) {
        done(null)
    }
}
