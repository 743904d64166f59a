/*
 * Click handler for the attach-file control. Unless an upload is running, it marks the picker as
 * requested and then asks for permissions through the accompanist multiple-permissions state.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState

import com.google.accompanist.permissions.MultiplePermissionsState

@OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)
internal class RaiseRequisitionItemPickerClick(
    private val isUploadingDoc: MutableState<Boolean>,
    private val permissionsState: MultiplePermissionsState,
    private val launchPicker: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Taps during an upload do nothing.
        if (!isUploadingDoc.value) {
            launchPicker.value = true
            permissionsState.launchMultiplePermissionRequest()
        }
    }
}
