package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.CountryResponse

import androidx.compose.material.SnackbarDuration

/**
 * Displays a snackbar with the response message from the register account activity's request to get
 * countries callback.
 *
 * @param activity [RegisterActivity] instance to use when displaying the snackbar
 * @param response [CountryResponse] instance that contains the data from the API
 */
suspend fun showCountriesSuccessSnackbar(activity: RegisterActivity, response: CountryResponse) {
    // Shows the server's message even on success; the caller stays suspended until the snackbar is
    // dismissed.
    activity.snackbarHostState.showSnackbar(
        response.message,
        duration = SnackbarDuration.Short
    )
}
