/*
 * State factory for the item name that returns a new MutableState holding an empty string on every
 * call.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object RaiseRequisitionItemNameState : () -> MutableState<String> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf("")
    }
}
