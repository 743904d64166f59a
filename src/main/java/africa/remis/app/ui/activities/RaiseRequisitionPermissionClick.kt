/*
 * Click handler that shares Compose state with its caller: it sets the launch-picker flag and then
 * asks for every permission held in the given permission state in one request.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState

/** Requests the picker permissions unless a document is already uploading. */
@OptIn(ExperimentalPermissionsApi::class)
internal class RaiseRequisitionPermissionClick(
    private val isUploadingDoc: MutableState<Boolean>,
    private val permissionsState: MultiplePermissionsState,
    private val launchPicker: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // While a document upload is in progress, a click does nothing.
        if (!isUploadingDoc.value) {
            launchPicker.value = true
            permissionsState.launchMultiplePermissionRequest()
        }
    }
}
