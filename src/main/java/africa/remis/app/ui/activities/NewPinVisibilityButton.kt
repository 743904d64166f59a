/*
 * Draws the show/hide toggle for the new-PIN field: the icon and its description follow
 * newPinVisible, and a click flips that state, so the next recomposition shows the other icon.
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

internal class NewPinVisibilityButton(private val newPinVisible: MutableState<Boolean>) :
    @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val image: ImageVector =
            if (AccountManager.readNewPinVisible(newPinVisible)) Icons.Filled.VisibilityOff else Icons.Filled.Visibility
        val description =
            if (AccountManager.readNewPinVisible(newPinVisible)) "Hide pin" else "Show pin"
        // Keyed on the state object, so the same click lambda is kept across recompositions; with
        // newPinVisible true, a click writes false and the icon becomes Visibility.
        IconButton(onClick = remember(newPinVisible) {
            {
                AccountManager.writeNewPinVisible(
                    newPinVisible,
                    !AccountManager.readNewPinVisible(newPinVisible)
                )
            }
        }) {
            Icon(imageVector = image, contentDescription = description)
        }
    }
}
