/*
 * Draws the show/hide toggle for the old-PIN field, choosing icon and description from
 * oldPinVisible: true gives VisibilityOff with "Hide pin", false gives Visibility with "Show pin".
 */
package africa.remis.app.ui.activities

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.vector.ImageVector

internal class OldPinVisibilityButton(private val oldPinVisible: MutableState<Boolean>) :
    @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val image: ImageVector =
            if (AccountManager.readOldPinVisible(oldPinVisible)) Icons.Filled.VisibilityOff else Icons.Filled.Visibility
        val description =
            if (AccountManager.readOldPinVisible(oldPinVisible)) "Hide pin" else "Show pin"
        // The OldPinVisibilityClick handler is built once per oldPinVisible state object and
        // reused across recompositions.
        IconButton(onClick = remember(oldPinVisible) { OldPinVisibilityClick(oldPinVisible) }) {
            Icon(imageVector = image, contentDescription = description)
        }
    }
}
