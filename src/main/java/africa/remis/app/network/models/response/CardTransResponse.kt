/*
 * Wraps a card-transaction reply: message, status and a required CardTransData payload.
 */
package africa.remis.app.network.models.response

class CardTransResponse(
    var message: String = "",
    var status: String = "",
    var data: CardTransData
)
