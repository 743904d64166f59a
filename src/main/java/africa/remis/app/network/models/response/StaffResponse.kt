/*
 * Staff list response: message, status and StaffMember entries, defaulting empty.
 */
package africa.remis.app.network.models.response

class StaffResponse {
    var message: String = ""
    var status: String = ""
    var data: List<StaffMember> = emptyList()
}
