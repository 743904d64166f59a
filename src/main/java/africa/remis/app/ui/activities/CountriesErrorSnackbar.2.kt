package africa.remis.app.ui.activities

import androidx.compose.material.SnackbarDuration

/**
 * Suspends until the snackbar is dismissed, so call it from a coroutine.
 */
internal suspend fun showCountriesErrorSnackbar(
    activity: RequisitionActivity,
    message: String,
) {
    activity.snackbarHostState.showSnackbar(
        message = message,
        duration = SnackbarDuration.Short,
    )
}
