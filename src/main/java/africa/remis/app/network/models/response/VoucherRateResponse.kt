/*
 * Wraps one VoucherRate with a message and status; data has no default.
 */
package africa.remis.app.network.models.response

data class VoucherRateResponse(
    var message: String = "",
    var status: String = "",
    var data: VoucherRate
)
