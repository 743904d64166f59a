package africa.remis.app.ui.activities

import africa.remis.app.network.models.RemisError

import androidx.compose.material.SnackbarDuration

/**
 * Displays a snackbar with the response message from the register account activity's email
 * confirmation request callback.
 *
 * @param activity [RegisterActivity] instance to use when displaying the snackbar
 * @param response [RemisError] instance that contains the error response from the API
 */
suspend fun showConfirmEmailSnackbar(activity: RegisterActivity, response: RemisError) {
    // Suspends until this snackbar is dismissed; if one is already showing, this waits its turn
    // before appearing.
    activity.snackbarHostState.showSnackbar(
        response.message,
        duration = SnackbarDuration.Short
    )
}

/**
 * Displays a snackbar with the error message of the register account activity's email
 * confirmation request.
 *
 * @param activity [RegisterActivity] instance to use when displaying the snackbar
 * @param message [String] the error message to display
 */
@Suppress("FunctionName")
suspend fun ConfirmEmailErrorTask(activity: RegisterActivity, message: String) {
    activity.snackbarHostState.showSnackbar(
        message,
        duration = SnackbarDuration.Short
    )
}
