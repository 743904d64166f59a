/*
 * Passes the PIN held in pinState to done, then clears it for the next entry.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState

internal class PinSubmit(
    private val done: (String) -> Unit,
    private val pinState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        done(PinActivity.readPin(pinState))
        // Reached only after done returns, so a throwing done leaves the PIN stored.
        PinActivity.writePin(pinState, "")
    }
}
