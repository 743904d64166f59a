/*
 * Holds one card transaction as mutable properties, and every field has a default, so an instance
 * can be built with no arguments. Only product, transactionReference and usageLocation accept
 * null.
 */
package africa.remis.app.network.models.response

class CardTransaction(
    var date: String = "",
    var entityId: String = "",
    var entityNumber: String = "",
    var amount: Double = 0.0,
    var newBalance: Double = 0.0,
    var description: String = "",
    var type: String = "",
    var category: String = "",
    var pricePerLiter: Double = 0.0,
    var volumeDispensed: Double = 0.0,
    var channel: String = "",
    var product: String? = "",
    var id: String = "",
    var transactionReference: String? = null,
    var usageLocation: UsageLocation? = null
)
