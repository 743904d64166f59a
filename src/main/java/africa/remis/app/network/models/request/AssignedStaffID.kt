/*
 * Mutable holder of three nullable strings: the no-argument constructor leaves each empty, while
 * the secondary constructor sets all three.
 */
package africa.remis.app.network.models.request

class AssignedStaffID() {
    var assignedStaffID:String? = ""
    var cardType: String? = ""
    var id: String? = ""

    constructor(assignedStaffID: String?, cardType:String?, id: String?) : this() {
        this.assignedStaffID = assignedStaffID
        this.cardType = cardType
        this.id = id
    }
}
