package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState

class PinViewUnlock(
    private val activity: PinActivity,
    private val pinState: MutableState<String>,
    private val done: (pin: String) -> Unit) : (Boolean) -> Unit {

    // On a successful unlock the user's stored pin is filled in and processed
    override fun invoke(unlocked: Boolean) {
        if (unlocked) {
            // Throws if user is null. The stored pin is written first, so the read below returns
            // it.
            pinState.writePin(activity.user!!.encyptedPin)
            activity.processPin(pinState.readPin(), PinViewSubmit(pinState, done))
        }
    }
}
