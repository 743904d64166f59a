/*
 * Shows a given request error message as a short snackbar on the activity's snackbar host.
 */
package africa.remis.app.ui.activities

import androidx.compose.material.SnackbarDuration

class RaiseRequestErrorSnackbar(private val activity: RequisitionActivity, private val message: String) {
    suspend fun show(){
        activity.snackbarHostState.showSnackbar(message, duration = SnackbarDuration.Short)
    }
}
