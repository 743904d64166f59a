/*
 * Shows an icon button that toggles whether the old PIN is visible. The icon and its spoken
 * description are both chosen from the same state, so each always matches it.
 */
package africa.remis.app.ui.activities

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Suppress("LocalVal")
internal class ManageCardOldPinVisibilityButton(private val oldPinVisible: MutableState<Boolean>) {
    @Composable
    operator fun invoke() {
        // While the PIN is shown, the icon offers to hide it, and the other way round.
        val image = if (oldPinVisible.value) Icons.Filled.VisibilityOff else Icons.Filled.Visibility
        val description = if (oldPinVisible.value) "Hide pin" else "Show pin"
        IconButton(onClick = { oldPinVisible.value = oldPinVisible.value.not() }) {
            Icon(imageVector = image, description)
        }
    }
}
