package africa.remis.app.ui.activities

import androidx.compose.material.SnackbarDuration

/**
 * Displays a snackbar with the error message from the register account activity's request to get
 * countries callback.
 *
 * @param activity [RegisterActivity] instance to use when displaying the snackbar
 * @param message [String] instance that represents the message to display
 */
suspend fun showCountriesErrorSnackbar(activity: RegisterActivity, message: String) {
    // Suspends the caller until dismissed; a snackbar already on screen is shown first, so
    // messages queue.
    activity.snackbarHostState.showSnackbar(
        message,
        duration = SnackbarDuration.Short
    )
}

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
