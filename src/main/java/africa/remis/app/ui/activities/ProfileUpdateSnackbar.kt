/*
 * Suspends until the short snackbar confirming a successful profile update is dismissed from the
 * activity's host state.
 */
package africa.remis.app.ui.activities

import androidx.compose.material.SnackbarDuration

internal class ProfileUpdateSnackbar(
    private val activity: OthersActivity,
) {
    suspend operator fun invoke() {
        activity.snackbarHostState.showSnackbar(
            "Profile update successful",
            duration = SnackbarDuration.Short,
        )
    }
}
