package africa.remis.app.network.models.response

class Requisition {
    var currentActionStep = 0
    var currentStepProcessor:String? = null
    var fileId:String? = null
    var groupName:String? = null
    var totalAmount = 0.00
    var name:String = ""
    var groupId:String = ""
    var actionId:String = ""
    var status:String = ""
    var reference:String = ""
    var id:String = ""
    var dateCreated:String = ""
    var createdBy:String = ""
    /**
     * Defaults to "" but is nullable, so a JSON null can replace it.
     */
    var currency:String? = ""
    /**
     * Starts as an empty list, but a JSON null replaces it, so check for null before iterating.
     */
    var items:ArrayList<RequisitionResponseItem>? = ArrayList()
}
