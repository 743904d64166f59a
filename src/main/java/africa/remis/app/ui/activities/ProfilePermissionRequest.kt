/*
 * Callback that raises the shared launchPicker flag, then requests all permissions held in the
 * given state.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState

@OptIn(ExperimentalPermissionsApi::class)
internal class ProfilePermissionRequest(
    private val permissionsState: MultiplePermissionsState,
    private val launchPicker: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Set unconditionally, before and regardless of the permission outcome.
        launchPicker.value = true
        permissionsState.launchMultiplePermissionRequest()
    }
}
