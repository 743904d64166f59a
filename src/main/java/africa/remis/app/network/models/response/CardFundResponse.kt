/*
 * Holds a card id and a transaction reference, both starting as empty strings.
 */
package africa.remis.app.network.models.response

class CardFundResponse {
    var card_id: String = ""
    var transaction_reference: String = ""
}
