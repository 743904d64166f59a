/*
 * Mutable record of one voucher; each field has a default, and transaction and location stay null
 * unless set.
 */
package africa.remis.app.network.models.response

data class Voucher(
    var pin: String = "",
    var dateGenerated: String = "",
    var amount: Double = 0.0,
    var isUsed: Boolean = false,
    var expiryDate: String? = null,
    var deleted: Boolean = false,
    var transaction: VoucherTransaction? = null,
    var location: VoucherLocation? = null
)
