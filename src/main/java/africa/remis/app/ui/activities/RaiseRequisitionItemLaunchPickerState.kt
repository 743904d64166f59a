/*
 * State factory for the picker flag that returns a fresh MutableState starting at false on each
 * call.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object RaiseRequisitionItemLaunchPickerState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
