/*
 * Defines a requisition with its line items and converts items between the response shape and
 * RequisitionItem in both directions. The mappers copy fields one to one, renaming
 * requisitionItemName to name and itemFileId to fileId. None of them reads the Context it takes.
 */
package africa.remis.app.network.models.response

import android.content.Context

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
    var currency:String? = ""
    /**
     * This is nullable while reqItemsMapper takes a non-null list, so callers must handle null
     * before mapping it.
     */
    var items:ArrayList<RequisitionResponseItem>? = ArrayList()
}

/**
 * Maps each item in order, so an empty list gives an empty list.
 */
fun reqItemsMapper(context: Context, reqs: List<RequisitionResponseItem>): List<RequisitionItem>{
    return reqs.map {
        RequisitionItem(
            id = it.id,
            name = it.requisitionItemName,
            description = it.description,
            requisitionId = it.requisitionId,
            category = it.category,
            quantity = it.quantity,
            amount = it.amount,
            fileId = it.itemFileId
        )
    }
}

fun reqItemMapper(context: Context, it: RequisitionResponseItem): RequisitionItem{
    return RequisitionItem(
        id = it.id,
        name = it.requisitionItemName,
        description = it.description,
        requisitionId = it.requisitionId,
        category = it.category,
        quantity = it.quantity,
        amount = it.amount,
        fileId = it.itemFileId
    )
}

/**
 * Undoes the renaming of the mapper above, sending name back to requisitionItemName and fileId
 * back to itemFileId.
 */
fun reqItemMapper(context: Context, it: RequisitionItem): RequisitionResponseItem{
    return RequisitionResponseItem(
        id = it.id,
        description = it.description,
        requisitionId = it.requisitionId,
        category = it.category,
        quantity = it.quantity,
        amount = it.amount,
        itemFileId = it.fileId,
        requisitionItemName = it.name
    )
}
