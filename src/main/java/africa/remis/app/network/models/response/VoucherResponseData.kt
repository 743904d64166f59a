/*
 * Pairs a list of Voucher with its PaginationResponse; neither has a default.
 */
package africa.remis.app.network.models.response

data class VoucherResponseData(
    var vouchers: List<Voucher>,
    var pagination: PaginationResponse
)
