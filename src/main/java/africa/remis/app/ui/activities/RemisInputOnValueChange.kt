/*
 * A string callback that ignores its input and does nothing.
 */
package africa.remis.app.ui.activities

internal class RemisInputOnValueChange : Function1<String, Unit> {
    override fun invoke(it: String) {
    }
}
