/*
 * Wraps a callback so that invoking this action simply forwards to the supplied done function.
 */
package africa.remis.app.ui.activities

internal class SendMoneyDoneAction(private val done: () -> Unit) : () -> Unit {
    override operator fun invoke() {
        done()
    }
}
