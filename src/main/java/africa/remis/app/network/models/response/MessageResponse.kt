/*
 * Pairs message and status with an untyped data value that defaults to null.
 */
package africa.remis.app.network.models.response

class MessageResponse(
    var message: String = "",
    var status: String = "",
    var data: Any? = null
)
