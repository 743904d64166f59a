/*
 * Mutable desk record whose fields default to empty strings or zero amount.
 */
package africa.remis.app.network.models.response

class RequisitionDesk {
    var id: String = ""
    var name: String = ""
    var amount: Double = 0.0
    var type: String = ""
    var dateCreated: String = ""
}
