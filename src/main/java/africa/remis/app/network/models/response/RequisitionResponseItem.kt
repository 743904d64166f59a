/*
 * Requisition item as returned by the server, carrying an optional file id and URL alongside the
 * item fields.
 */
package africa.remis.app.network.models.response

/**
 * File id and file URL are separate nullable fields, so either may be null without the other.
 */
class RequisitionResponseItem(
    var id: String? = null,
    var description: String = "",
    var requisitionId: String? = null,
    var category: String = "",
    var quantity: Int = 0,
    var amount: Double = 0.0,
    var itemFileId: String? = null,
    var itemFileUrl: String? = null,
    var requisitionItemName: String = ""
) {
}
