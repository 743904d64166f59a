/*
 * Mutable record of one wallet transaction; of its fields only referenceNumber, category,
 * beneficiary and channel are nullable, yet they default to empty rather than null.
 */
package africa.remis.app.network.models.response

data class WalletTransaction(
    var id: String = "",
    var amount: Double = 0.0,
    var newBalance: Double = 0.0,
    var description: String = "",
    var source: String = "",
    var status: String = "",
    var referenceNumber: String? = "",
    var date: String = "",
    var category:  String? = "",
    var beneficiary:  String? = "",
    var channel:  String? = ""
)
