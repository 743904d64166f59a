/*
 * Text-change callback that writes each new group name into the shared groupName state, replacing
 * the old value.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState

class SecondSheetGroupNameListener(
    private val groupName: MutableState<String>
) : (String) -> Unit {
    override fun invoke(newGroupName: String) {
        groupName.value = newGroupName
    }
}
