/*
 * Groups the values returned for funding a card: keys, transaction reference, currency, country,
 * payment options and amount. Only encryption_key may be null.
 */
package africa.remis.app.network.models.response

class CardFundDetails(
    var environment: String = "",
    var public_key: String = "",
    var encryption_key: String? = "",
    var tx_ref: String = "",
    var currency: String = "",
    var country: String = "",
    var payment_options: String = "",
    var amount: Double = 0.0
)
