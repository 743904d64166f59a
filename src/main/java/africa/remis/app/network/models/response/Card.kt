/*
 * A mutable model of one card. Its companion turns pending card requests into Card entries marked
 * as requests, leaving every other field at its default.
 */
package africa.remis.app.network.models.response

import africa.remis.app.network.models.request.MyCardRequest

class Card(
    var amount: Double = 0.0,
    var serialNumber: String = "",
    var nameOnCard: String = "",
    var cardNumber: String = "",
    var expiryDate: String = "",
    var activated: Boolean = false,
    var assigned: Boolean = false,
    var assignedTo: String = "",
    var cardType: String? = "",
    var locked: Boolean = false,
    var expired: Boolean = false,
    var id: String = "",
    var isRequest: Boolean? = false,
    var orderStatus: String? = null,
    var currency: String? = "",
    var cvv: String? = null,
    var securePinSet: Boolean? = false,
    var billingAddress: BillingAddress? = null
) {
    companion object {
        /**
         * An empty list gives a new empty list. Otherwise each request maps to one Card that
         * copies only id, cardType and orderStatus and sets isRequest to true. A card built this
         * way keeps amount 0.0 and empty number fields.
         */
        fun fromRequest(requests: List<MyCardRequest>): List<Card> {
            return if (requests.isNotEmpty()) {
                requests.map {
                    Card(
                        id = it.id,
                        cardType = it.cardType,
                        orderStatus = it.orderStatus,
                        isRequest = true
                    )
                }
            } else {
                listOf()
            }
        }
    }
}
