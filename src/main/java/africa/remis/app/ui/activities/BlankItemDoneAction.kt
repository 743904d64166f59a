/*
 * Wraps a no-argument callback as a function object that runs done when invoked.
 */
package africa.remis.app.ui.activities

internal class BlankItemDoneAction(
    private val done: () -> Unit
) : () -> Unit {
    override fun invoke() {
        done.invoke()
    }
}
