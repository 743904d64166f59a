/*
 * Holds a named requisition category linked to a company id.
 */
package africa.remis.app.store.models

class RequisitionCategory(
    var id :String = "",
    var name: String = "",
    var companyId: String = ""
)
