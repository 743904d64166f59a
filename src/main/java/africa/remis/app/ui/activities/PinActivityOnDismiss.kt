/*
 * Hides the pin dialog, then hands the result back through returnPin.
 */
package africa.remis.app.ui.activities

class PinActivityOnDismiss(private val activity: PinActivity) : () -> Unit {

    override fun invoke() {
        activity.showDialog.value = false
        activity.returnPin()
    }
}
