/*
 * Groups voucher items under one wallet id; the item list has no default and must always be passed
 * in.
 */
package africa.remis.app.network.models.request

class VoucherRequest(
    var walletId: String = "",
    var voucherList: List<VoucherRequestItem>
)
