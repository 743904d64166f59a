/*
 * Holds a card type and a comment, both copied from the constructor into mutable properties.
 */
package africa.remis.app.network.models.request

class CardStaffRequest(cardType: String, comment: String) {
    var cardType: String
    var comment: String

    init {
        this.cardType = cardType
        this.comment = comment
    }
}
