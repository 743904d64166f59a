/*
 * Routes an entered pin: if the user has not set up a pin, it clears pin2Return and shows the
 * dialog instead of returning.
 */
package africa.remis.app.ui.activities

class PinActivityOnPinEntered(private val activity: PinActivity) : (String) -> Unit {

    override fun invoke(pin: String) {
        // Throws if user is null.
        if (!activity.user!!.isPinSetup) {
            activity.pin2Return = ""
            activity.showDialog.value = true
        } else {
            activity.pin2Return = pin
            activity.returnPin()
        }
    }
}
