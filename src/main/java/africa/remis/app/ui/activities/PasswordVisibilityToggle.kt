/*
 * Draws an icon button that flips a shared password-visibility flag, choosing its icon and spoken
 * label from that flag's current value.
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

@Composable
fun PasswordVisibilityToggle(passwordVisibleState: MutableState<Boolean>) {
    // When the password is shown, the icon offered is VisibilityOff, the action that would hide
    // it.
    val icon = if (getPasswordVisible(state = passwordVisibleState)) {
        Icons.Filled.VisibilityOff
    } else {
        Icons.Filled.Visibility
    }

    val description = if (getPasswordVisible(state = passwordVisibleState))
        stringResource(R.string.accessibility_hide_password)
    else
        stringResource(R.string.accessibility_show_password)

    // The flag is read during composition above, so writing its negation here makes Compose redraw
    // with the other icon and label.
    IconButton(onClick = {
        setPasswordVisible(
            state = passwordVisibleState,
            value = !getPasswordVisible(
                state = passwordVisibleState
            )
        )
    }) {
        Icon(
            icon,
            contentDescription = description
        )
    }
}

/**
 * These private accessors keep every read and write of the flag in one place.
 */
private fun getPasswordVisible(state: MutableState<Boolean>): Boolean = state.value

private fun setPasswordVisible(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}
