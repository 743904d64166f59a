/*
 * Name field callback that stores the typed name and then recomputes whether the form is enabled.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState

class NameFieldChangeListener(
    private val name: MutableState<String>,
    private val enabled: MutableState<Boolean>,
    private val groupName: MutableState<String>,
    private val requisitionType: MutableState<String>
) : (String) -> Unit {
    override fun invoke(newName: String) {
        name.value = newName
        // Enabled only when the name, group name and requisition type are all non-empty. For
        // example, clearing the name disables the form.
        enabled.value = name.value.isNotEmpty() && groupName.value.isNotEmpty() && requisitionType.value.isNotEmpty()
    }
}
