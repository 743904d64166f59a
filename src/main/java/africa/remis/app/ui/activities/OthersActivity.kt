package africa.remis.app.ui.activities

import androidx.compose.material.SnackbarDuration

class OthersActivity {
    /**
     * Suspends the caller until the long snackbar, which has no action button, is dismissed.
     */
    suspend fun showErrorSnackbar() {
        snackbarHostState.showSnackbar(
            message = "An error occurred",
            actionLabel = null,
            duration = SnackbarDuration.Long
        )
    }
}
