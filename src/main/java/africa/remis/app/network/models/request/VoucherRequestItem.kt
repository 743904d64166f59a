/*
 * One voucher entry: an amount and a validity count, both defaulting to zero.
 */
package africa.remis.app.network.models.request

class VoucherRequestItem(
    var amount: Double = 0.0,
    var validity: Int = 0
)
