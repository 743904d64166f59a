/*
 * Requisition whose items use the response-model RequisitionItem; id and fileId default to null,
 * save to false.
 */
package africa.remis.app.network.models.request

import africa.remis.app.network.models.response.RequisitionItem

class RequisitionRequest (
    var id: String? = null,
    var name: String = "",
    var type: String = "",
    var save: Boolean = false,
    var currency: String = "",
    var groupId: String = "",
    var fileId: String? = null,
    var items: List<RequisitionItem> = emptyList()
)
