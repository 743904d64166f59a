/*
 * One requisition line item with name, description, category, quantity and amount, plus optional
 * ids and file.
 */
package africa.remis.app.network.models.response

import java.util.UUID

/**
 * Unless a tag is passed, each instance gets its own random UUID string as a tag, so default-built
 * items differ.
 */
class RequisitionItem(
    var id: String? = null,
    var name: String = "",
    var description: String = "",
    var requisitionId: String? = null,
    var category: String = "",
    var quantity: Int = 0,
    var amount: Double = 0.0,
    var tag: String = UUID.randomUUID().toString(),
    var fileId: String? = null
) {
}
