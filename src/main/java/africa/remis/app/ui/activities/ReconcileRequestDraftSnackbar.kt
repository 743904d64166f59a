/*
 * Shows a short snackbar on the activity's host telling the user the requisition was saved as
 * draft.
 */
package africa.remis.app.ui.activities

import androidx.compose.material.SnackbarDuration

class ReconcileRequestDraftSnackbar(private val activity: RequisitionActivity) {
    suspend fun show(){
        activity.snackbarHostState.showSnackbar("Requisition saved as draft", duration = SnackbarDuration.Short)
    }
}
