/*
 * Hides the dialog through the shared holder's current state, then finishes the activity.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

class ValidateBillDismissAction(
    private val showDialog: Ref.ObjectRef<MutableState<Boolean>>,
    private val activity: RemisBuyActivity
) : () -> Unit {
    override fun invoke() {
        showDialog.element.value = false
        activity.finish()
    }
}
