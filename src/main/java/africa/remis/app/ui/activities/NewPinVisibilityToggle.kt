/*
 * Draws an icon button whose eye icon and accessibility label follow the shared new-pin visibility
 * state; a click flips that state through NewPinVisibilityClick, and recomposition then swaps the
 * icon.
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

@Composable
fun NewPinVisibilityToggle(newPinVisible: MutableState<Boolean>) {
    val icon = if (newPinVisible.value) Icons.Filled.VisibilityOff else Icons.Filled.Visibility
    val description = if (newPinVisible.value) "Hide pin" else "Show pin"
    // The callback is remembered per state object, so it is reused across recompositions.
    IconButton(
        onClick = remember(newPinVisible) { NewPinVisibilityClick(newPinVisible) }
    ) {
        Icon(imageVector = icon, contentDescription = description)
    }
}
