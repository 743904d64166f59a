package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.BaseResponse
import africa.remis.app.network.models.response.RegisterResponse

import androidx.compose.material.SnackbarDuration

/**
 * Displays a snackbar with the response message from the register account activity's register
 * request callback.
 *
 * @param activity [RegisterActivity] instance to use when displaying the snackbar
 * @param response [BaseResponse] instance that contains the data from the API
 */
suspend fun showRegisterResponseSnackbar(activity: RegisterActivity, response: BaseResponse<RegisterResponse>) {
    // Uses only the wrapper's message, not its data, so it suits any register outcome; suspends
    // until dismissed.
    activity.snackbarHostState.showSnackbar(
        response.message,
        duration = SnackbarDuration.Short
    )
}
