/*
 * Trip name and groupId must be passed; only comment has a default, an empty string.
 */
package africa.remis.app.network.models.request

class TripRequest (
    var name: String,
    var groupId: String,
    var comment: String = ""
)
