/*
 * Maps the result of raising a requisition to the done callback and a snackbar. A "Submitted" or
 * "draft" status counts as success and passes the requisition on. Any other status, or a request
 * error, reports failure with no requisition and shows that status or the error text.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.Requisition

import kotlinx.coroutines.launch

class RaiseRequestCallback(private val done: (success: Boolean, Requisition?) -> Unit, private val activity: RequisitionActivity): Callbacks.OnRequestComplete<Requisition> {
    override fun onSuccess(response: Requisition?, requestTag: String) {
        when {
            // Status matching ignores case, so "SUBMITTED" also counts as submitted.
            response!!.status.equals("Submitted", ignoreCase = true) -> {
                done(true, response)
            }

            // A draft still reports success, and a snackbar then tells the user it was only saved.
            response.status.equals("draft", ignoreCase = true) -> {
                done(true, response)
                activity.coroutineScope.launch {
                    RaiseRequestDraftSnackbar(activity).show()
                }
            }

            else -> {
                done(false, null)
                activity.coroutineScope.launch {
                    RaiseRequestStatusSnackbar(activity, response).show()
                }
            }
        }
    }

    override fun onError(message: String, tag: String) {
        activity.coroutineScope.launch {
            RaiseRequestErrorSnackbar(activity, message).show()
        }
        done(false, null)
    }

}
