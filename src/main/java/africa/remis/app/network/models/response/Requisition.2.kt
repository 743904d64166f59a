package africa.remis.app.network.models.response

import android.content.Context

/**
 * Each mapped item gets a fresh random tag, so mapping the same list twice yields different tags.
 */
fun Context.reqItemsMapper(reqs: List<RequisitionResponseItem>): List<RequisitionItem>{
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

fun Context.reqItemMapper(it: RequisitionResponseItem): RequisitionItem{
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
 * The item's tag is not carried over, and itemFileUrl is left at its null default.
 */
fun Context.reqItemMapper(it: RequisitionItem): RequisitionResponseItem{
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
