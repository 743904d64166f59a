package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.store.models.Group

class GroupsCallback(private val done: (List<Group>?) -> Unit) : Callbacks.OnRequestComplete<List<Group>> {
    override fun onSuccess(response: List<Group>?, tag: String) {
        done(response)
    }

    /**
     * Errors show no snackbar here; the caller only receives null.
     */
    override fun onError(message: String, tag: String) {
        done(null)
    }

}
