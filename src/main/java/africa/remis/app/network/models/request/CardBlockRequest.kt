/*
 * Holds a card id, a reason and a pass key; the reason defaults to "N/A" when omitted.
 */
package africa.remis.app.network.models.request

class CardBlockRequest(cardId: String, reason: String = "N/A", passKey: String) {
    var cardId: String
    var reason: String
    var passKey: String

    init {
        this.cardId = cardId
        this.reason = reason
        this.passKey = passKey
    }
}
