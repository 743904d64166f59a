/*
 * Mutable record of one requisition's group, company, creator, status, total amount and current
 * action step.
 */
package africa.remis.app.network.models.response

class RequisitionDetails {
    var groupId: String = ""
    var groupName: String = ""
    var companyId: String = ""
    var id: String = ""
    var createdBy: String = ""
    var name: String = ""
    var dateCreated: String = ""
    var actionId: String = ""
    var status: String = ""
    var totalAmount: Double = 0.0
    var reference: String = ""
    var currentActionStep: Int = 0
    /**
     * Only nullable field here; null unless set, while the other strings default to empty.
     */
    var currentStepProcessor: String? = null
}
