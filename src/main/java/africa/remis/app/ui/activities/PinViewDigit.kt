/*
 * Each press appends one entry to the pin until it holds four, then submits it through processPin.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState

class PinViewDigit(
    private val pinList: List<String>,
    private val activity: PinActivity,
    private val pinState: MutableState<String>,
    private val done: (pin: String) -> Unit) :
    () -> Unit {

    override fun invoke() = when {
        // Only the entry at index 9 of pinList is appended, and presses after four leave the state
        // unchanged.
        pinState.readPin().length < 4 -> pinState.writePin(pinState.readPin() + pinList[9])
        else -> Unit
    }.also {
        when {
            pinState.readPin().length == 4 -> {
                activity.processPin(pinState.readPin(), PinViewSubmit(pinState, done))
            }
            else -> Unit
        }
    }
}
