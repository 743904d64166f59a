/*
 * Wraps a VoucherResponseData with a message and status; data must be given.
 */
package africa.remis.app.network.models.response

data class VoucherResponse(
    var message: String = "",
    var status: String = "",
    var data: VoucherResponseData
)
