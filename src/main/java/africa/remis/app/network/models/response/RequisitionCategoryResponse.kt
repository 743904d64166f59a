/*
 * Wraps the list of RequisitionCategory entries from the store models with a message and status.
 */
package africa.remis.app.network.models.response

import africa.remis.app.store.models.RequisitionCategory

class RequisitionCategoryResponse (
        var message:String = "",
        var status:String = "",
        var data:List<RequisitionCategory>
)
