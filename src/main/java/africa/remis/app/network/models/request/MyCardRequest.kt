package africa.remis.app.network.models.request

class MyCardRequest(
    var id: String,
    var orderStatus: String,
    var companyId: String,
    var comment: String,
    var staffId: String,
    var dateActioned: String? = null,
    var actionedBy: String? = null,
    var actionComment: String? = null
) {
    var orderDate: String? = ""

    // Prefers the card type of the first assigned staff entry, if any
    var cardType: String? = ""
    get() {
        // A null list and an empty list both fall back to the stored value. Only the first entry
        // is read, even when several staff are assigned.
        if (assignedStaffIDs != null && assignedStaffIDs!!.size > 0) {
            return assignedStaffIDs!![0].cardType
        }
        return field
    }

    /**
     * Because this defaults to empty, cardType reads its own stored value until staff are
     * assigned.
     */
    var assignedStaffIDs: List<AssignedStaffID>? = emptyList()

    // Prefers the order date when one is set
    var date: String? = ""
    get() {
        // An empty orderDate counts as unset. For example, with orderDate "" and date set to "X",
        // reading date gives "X".
        if (orderDate != null && orderDate!!.isNotEmpty()) {
            return orderDate
        }
        return field
    }
}
