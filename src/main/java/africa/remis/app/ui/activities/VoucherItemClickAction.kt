/*
 * Binds one voucher to a click callback, so a no-argument click passes that voucher on.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Voucher

internal class VoucherItemClickAction(
    private val done: (Voucher) -> Unit,
    private val voucher: Voucher,
) : () -> Unit {
    override fun invoke() {
        done(voucher)
    }
}
