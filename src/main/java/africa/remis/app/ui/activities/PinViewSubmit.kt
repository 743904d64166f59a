/*
 * Hands the current pin to done, and only then clears the shared pin state.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState

class PinViewSubmit(
    private val pinState: MutableState<String>,
    private val done: (pin: String) -> Unit) : () -> Unit {

    override fun invoke() {
        done(pinState.readPin())
        pinState.writePin("")
    }
}
