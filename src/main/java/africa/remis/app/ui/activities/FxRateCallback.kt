/*
 * Converts an FX rate response into a Double for done, using 0.0 instead of null for every
 * failure: a null response, a status other than success, or a request error, which also shows a
 * snackbar.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.BaseResponse
import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.FxRateResponse
import androidx.compose.material.SnackbarDuration
import kotlinx.coroutines.launch

class FxRateCallback(
    private val done: (data: Double?) -> Unit,
    private val activity: NavigationActivity
): Callbacks.OnRequestComplete<BaseResponse<FxRateResponse>> {
    override fun onSuccess(
        response: BaseResponse<FxRateResponse>?,
        tag: String
    ) {
        if (response != null)
            // Here the expected status is success, ignoring case.
            if (response.status.equals("success", true)) {
                (response.data?.ngN_USD?.toDouble() ?: 0.0).let {
                    // A ngN_USD of 1500 gives 15.0, and a missing, zero or negative value gives
                    // 0.0.
                    done(if (it > 0.0) it / 100 else 0.0)
                }
            }
            else done(0.0)
        else done(0.0)
    }

    override fun onError(
        message: String,
        tag: String
    ) {
        done(0.0)
        activity.coroutineScope.launch {
            activity.snackbarHostState.showSnackbar(
                message,
                duration = SnackbarDuration.Short
            )
        }
    }
}
