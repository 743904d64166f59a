/*
 * Pairs message and status with a list of strings, and data has no default.
 */
package africa.remis.app.network.models.response

class CardTypeResponse(
    var message: String = "",
    var status: String = "",
    var data: List<String>
)
