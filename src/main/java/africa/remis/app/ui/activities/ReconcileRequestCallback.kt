package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.Requisition
import kotlinx.coroutines.launch

/**
 * [Callbacks.OnRequestComplete] that forwards a [Requisition] reconciliation
 * result back to the caller via [done].
 *
 * @param done callback invoked with `true` + requisition when its status is "Submitted"
 *   or "draft", otherwise (or on error) with `false` + null. Takes (success, requisition?).
 * @param activity the hosting [RequisitionActivity] whose coroutine scope is used for follow-up work.
 */
class ReconcileRequestCallback(
    private val done: (success: Boolean, requisition: Requisition?) -> Unit,
    private val activity: RequisitionActivity
) : Callbacks.OnRequestComplete<Requisition> {
    override fun onSuccess(response: Requisition?, extra: String) {
        // A null response throws NullPointerException here. Status matching ignores case, so
        // "SUBMITTED" or "Draft" also count as success.
        if (response!!.status.equals("Submitted", ignoreCase = true)) {
            done(true, response)
        } else if (response.status.equals("draft", ignoreCase = true)) {
            done(true, response)
            // done has already reported success. The launched draftReconciled call runs
            // separately, and done does not wait for it.
            activity.coroutineScope.launch{
                draftReconciled(activity)
            }
        } else {
            done(false, null)
            activity.coroutineScope.launch{
                notDraftReconciled(activity, response)
            }
        }
    }

    override fun onError(message: String, extra: String) {
        activity.coroutineScope.launch {
            reconcileErrorShown(activity, message)
        }
        // Failure is reported even if the launched error display has not run yet.
        done(false, null)
    }
}
