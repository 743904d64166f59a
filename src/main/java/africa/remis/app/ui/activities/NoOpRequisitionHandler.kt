/*
 * Supplies a requisition callback that takes a success flag and an optional requisition and
 * ignores both.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Requisition

private object NoOpRequisitionHandler : (Boolean, Requisition?) -> Unit {
    override fun invoke(
        success: Boolean,
        requisition: Requisition?,
    ) {
    }
}
