/*
 * Runs the wrapped closure when invoked and adds no behaviour of its own.
 */
package africa.remis.app.ui.activities

internal class WalletCardCloseAction(
    private val closure: Function0<Unit>
) : Function0<Unit> {
    override fun invoke() {
        closure.invoke()
    }
}
