/*
 * Clears focus and returns the form to its starting point: the enabled flag goes false and stage
 * goes back to 1.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

class ResetFormAction(
    private val focusManager: FocusManager,
    private val enabled: MutableState<Boolean>,
    private val stage: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        focusManager.clearFocus()
        enabled.value = false
        stage.value = 1
    }
}
