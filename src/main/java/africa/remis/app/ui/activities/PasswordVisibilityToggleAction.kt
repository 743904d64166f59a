/*
 * Builds a password field's trailing icon. The current passwordVisible value picks both the icon
 * and its spoken description, and each tap flips that same state, so any field reading it
 * recomposes shown or masked.
 */
package africa.remis.app.ui.activities

import africa.remis.app.R
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

/** Renders the show/hide password icon button and toggles [passwordVisible]. */
internal class PasswordVisibilityToggleAction(private val passwordVisible: MutableState<Boolean>) :
    @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val vector =
            if (passwordVisible.value) Icons.Filled.Visibility else Icons.Filled.VisibilityOff
        // The description names what a tap will do: hide while the text is shown, show while it is
        // masked.
        val description =
            if (passwordVisible.value) stringResource(R.string.accessibility_hide_password)
            else stringResource(R.string.accessibility_show_password)
        IconButton(onClick = { passwordVisible.value = !passwordVisible.value }) {
            Icon(imageVector = vector, contentDescription = description)
        }
    }
}
