/*
 * Holds one group of a company and its transaction limit.
 */
package africa.remis.app.store.models

class Group(
    var id: String = "",
    var groupId: String = "",
    var groupName: String = "",
    var companyId: String = "",
    var transactionLimit: Double = 0.0
)
