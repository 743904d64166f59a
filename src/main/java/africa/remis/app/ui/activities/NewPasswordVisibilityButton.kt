/*
 * Icon button that flips the shared visibility flag and shows the icon and description for what a
 * tap would do.
 */
package africa.remis.app.ui.activities

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun NewPasswordVisibilityButton(
    newPasswordVisible: MutableState<Boolean>
) {
    // A visible password offers the hide icon; a hidden one offers the show icon.
    val image = if (newPasswordVisible.value)
        Icons.Filled.VisibilityOff
    else Icons.Filled.Visibility

    val description = if (newPasswordVisible.value) "Hide password" else "Show password"

    // Writing the MutableState makes Compose recompose everything that reads the flag, so this
    // icon updates as well.
    IconButton(onClick = { newPasswordVisible.value = !newPasswordVisible.value }) {
        Icon(
            imageVector = image, description
        )
    }
}
