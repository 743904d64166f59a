/*
 * Groups a code, transaction id and pin, all defaulting to empty strings.
 */
package africa.remis.app.network.models.request

class PumpAuthorizeRequest (
    var code: String = "",
    var transactionId: String = "",
    var pin: String = "",
)
