package africa.remis.app.ui.activities

import androidx.compose.material.SnackbarDuration

internal class KycStatusSnackbar(
    private val activity: OthersActivity,
) {
    suspend operator fun invoke() {
        // Reads user when called, so the text shows the current status.
        activity.snackbarHostState.showSnackbar(
            "KYC Status: " + activity.user.kycStatus,
            duration = SnackbarDuration.Long,
        )
    }
}
