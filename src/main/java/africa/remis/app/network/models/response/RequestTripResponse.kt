/*
 * Wraps a single RemisTrip with a message and status, none of which has a default.
 */
package africa.remis.app.network.models.response

class RequestTripResponse (
        var message:String,
        var status:String,
        var data: RemisTrip
)
