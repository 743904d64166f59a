/*
 * Suspends until the long snackbar asking the user to verify their phone before identity
 * verification is dismissed.
 */
package africa.remis.app.ui.activities

import androidx.compose.material.SnackbarDuration

internal class KycVerifyPhoneSnackbar(
    private val activity: OthersActivity,
) {
    suspend operator fun invoke() {
        activity.snackbarHostState.showSnackbar(
            "Kindly verify Phone Number before identity verification",
            duration = SnackbarDuration.Long,
        )
    }
}
