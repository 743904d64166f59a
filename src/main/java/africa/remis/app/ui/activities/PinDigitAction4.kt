/*
 * Appends pinList[4] to the PIN in pinState while it is under four characters, then hands a
 * four-character PIN to activity.processPin with a PinDigitSubmit4 callback.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState

internal class PinDigitAction4(
    private val pinList: List<String>,
    private val activity: PinActivity,
    private val pinState: MutableState<String>,
    private val done: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        if (PinActivity.readPin(pinState).length < 4) {
            PinActivity.writePin(pinState, PinActivity.readPin(pinState) + pinList[4])
        }
        // Rechecked after appending, so the fourth tap reaches processPin immediately.
        if (PinActivity.readPin(pinState).length == 4) {
            activity.processPin(PinActivity.readPin(pinState), PinDigitSubmit4(done, pinState))
        }
    }
}
