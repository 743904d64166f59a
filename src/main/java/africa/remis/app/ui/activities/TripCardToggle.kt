/*
 * Wraps a plain callback as a checked listener. It runs only when invoked with true, and false
 * does nothing.
 */
package africa.remis.app.ui.activities

internal class TripCardToggle(
    private val closure: () -> Unit,
) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        if (isChecked) closure()
    }
}
