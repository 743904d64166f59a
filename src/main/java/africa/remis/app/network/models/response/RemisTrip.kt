/*
 * Describes one trip request with its group and status, and only tripProvider and note may be
 * null; RemisTripResponse and RequestTripResponse carry it.
 */
package africa.remis.app.network.models.response

class RemisTrip (
        var id:String = "",
        var name:String = "",
        var requestDate:String = "",
        var tripProvider:String? = "",
        var code:String = "",
        var note:String? = "",
        var groupId:String = "",
        var groupName:String = "",
        var status:String = ""
)
