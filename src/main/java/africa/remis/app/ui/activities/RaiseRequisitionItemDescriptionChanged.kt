/*
 * Text-change callback that stores each new description string in the shared state, replacing the
 * previous value.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState

internal class RaiseRequisitionItemDescriptionChanged(
    private val description: MutableState<String>
) : (String) -> Unit {
    override fun invoke(value: String) {
        description.value = value
    }
}
