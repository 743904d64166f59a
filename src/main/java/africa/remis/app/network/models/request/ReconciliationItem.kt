/*
 * Links a requisition item id to an optional file id, null by default.
 */
package africa.remis.app.network.models.request

class ReconciliationItem (
    var requisitionItemId: String = "",
    var fileId: String? = null
)
