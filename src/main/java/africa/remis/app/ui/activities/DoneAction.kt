/*
 * Wraps a completion callback as a no-argument action and forwards each call to it.
 */
package africa.remis.app.ui.activities

private class DoneAction(private val done: () -> Unit) : () -> Unit {
    override fun invoke() {
        done()
    }
}
