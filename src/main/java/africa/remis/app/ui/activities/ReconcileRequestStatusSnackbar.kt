/*
 * Shows a requisition's status string, unchanged, as the text of a short snackbar on the
 * activity's snackbar host.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Requisition

import androidx.compose.material.SnackbarDuration

class ReconcileRequestStatusSnackbar(private val activity: RequisitionActivity, private val response: Requisition) {
    suspend fun show(){
        activity.snackbarHostState.showSnackbar(response.status, duration = SnackbarDuration.Short)
    }
}
