/*
 * Starts a document-picking flow: it sets launchPicker and asks for several permissions at once,
 * but only while no document upload is running.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState
import com.google.accompanist.permissions.MultiplePermissionsState

@OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)
internal class PermissionPickerLauncher(
    private val isUploadingDoc: MutableState<Boolean>,
    private val permissionsState: MultiplePermissionsState,
    private val launchPicker: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Does nothing during an upload, so repeated taps don't request permissions again.
        if (!isUploadingDoc.value) {
            launchPicker.value = true
            permissionsState.launchMultiplePermissionRequest()
        }
    }
}
