package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.BaseResponse
import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.RegisterResponse

import androidx.compose.material.SnackbarDuration

import kotlinx.coroutines.launch

/**
 * [Callbacks.OnRequestComplete] instance to handle the callback from the register account request's
 * response.
 *
 * @property done Function to call with whether the result was successful or not.
 * @property activity [RegisterActivity] instance whose scope, snackbar host and pager state are used
 * @constructor Creates a callback that reports the result of the register request through [done].
 */
class RegisterAccountCallback(
    private val done: (Boolean) -> Unit,
    private val activity: RegisterActivity
) :
    Callbacks.OnRequestComplete<BaseResponse<RegisterResponse>> {
    // delegates to the interface's default implementation
    override fun onError(title: String, message: String, details: String) {
        // This path never calls done, so whoever waits on the result hears nothing from it.
        super.onError(title, message, details)
    }

    // called when the register request completed
    override fun onSuccess(response: BaseResponse<RegisterResponse>?, extra: String) {
        // A null response or a response without data counts as failure; otherwise it counts as success.
        when (val data = response?.data) {
            null -> {
                // report the failure and show a generic error
                done(false)
                // launch is needed because this callback is not suspending; done is reported
                // before the snackbar appears.
                activity.scope.launch {
                    activity.snackbarHostState.showSnackbar(
                        "An error occurred",
                        duration = SnackbarDuration.Short
                    )
                }
            }

            else -> {
                // set the result
                done(true)

                // set the user ID
                activity.userId = data.userid

                // scroll the pager to page 2
                activity.scope.launch {
                    // Page index is zero-based, so this moves to the third page.
                    activity.pagerState.animateScrollToPage(2)
                }
            }
        }
    }

    // called when the register request failed
    override fun onError(message: String, extra: String) {
        // report the failure and show the error message
        done(false)
        // Runs in the activity's scope so the snackbar outlives this call; done already reported
        // false.
        activity.scope.launch {
            activity.snackbarHostState.showSnackbar(
                message,
                duration = SnackbarDuration.Short
            )
        }
    }
}
