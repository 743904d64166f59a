/*
 * Reacts to a create-requisition result; a failure or a null requisition leaves everything
 * unchanged.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Requisition

import androidx.compose.runtime.MutableState

internal class OnRequisitionCreated(
    private val activity: RequisitionActivity,
    private val reqId: MutableState<String>
) : (Boolean, Requisition?) -> Unit {
    override fun invoke(
        success: Boolean,
        requisition: Requisition?
    ) {
        // Keep the returned id on the current requisition and in state
        if (success && requisition != null) {
            // The activity may not have a current requisition yet; in that case only reqId
            // receives the new id.
            if (activity.requisition != null) {
                activity.requisition!!.id = requisition.id
            }
            reqId.value = requisition.id

        }
    }
}
