/*
 * Mutable history entry for a requisition; only name is nullable, defaulting to "NA".
 */
package africa.remis.app.network.models.response

class RequisitionDeskHistory {
    var date: String = ""
    var name: String? = "NA"
    var comment: String = ""
    var action: String = ""
    var requisitionId: String = ""
}
