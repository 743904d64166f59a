/*
 * Mutable record of a voucher's use; id defaults to empty, the rest to null.
 */
package africa.remis.app.network.models.response

data class VoucherTransaction(
    var id: String? = "",
    var dateConsumed: String? = null,
    var amountConsumed: Double? = null,
    var balance: Double? = null,
    var product: String? = null
)
