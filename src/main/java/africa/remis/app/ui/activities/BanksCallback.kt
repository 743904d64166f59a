/*
 * Passes a fetched bank list to done, which requires a non-null list; on failure done is skipped
 * and the error is shown from PayActivity's coroutine scope.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Bank
import africa.remis.app.network.models.response.Callbacks
import kotlinx.coroutines.launch

class BanksCallback(
    private val done: (List<Bank>) -> Unit,
    private val activity: PayActivity
) : Callbacks.OnRequestComplete<List<Bank>> {

    override fun onSuccess(response: List<Bank>?, tag: String) {
        done(response!!)
    }

    override fun onError(message: String, tag: String) {
        activity.coroutineScope.launch {
            activity.showBanksError(message)
        }
    }
}
