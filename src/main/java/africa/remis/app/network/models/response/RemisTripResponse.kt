/*
 * Wraps a list of RemisTrip entries with a message and status, and all three must be supplied.
 */
package africa.remis.app.network.models.response

class RemisTripResponse (
        var message:String,
        var status:String,
        var data:List<RemisTrip>
)
