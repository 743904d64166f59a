/*
 * Wraps a no-argument completion callback and calls it unchanged on invoke.
 */
package africa.remis.app.ui.activities

internal class VoucherDetailDoneAction(private val done: () -> Unit) : () -> Unit {
    override fun invoke() {
        done()
    }
}
