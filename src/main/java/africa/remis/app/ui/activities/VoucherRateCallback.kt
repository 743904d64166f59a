/*
 * Passes a voucher rate response's data to done, or null when the response is missing or the
 * two-argument error path fires, which also shows the message as a short snackbar.
 */
package africa.remis.app.ui.activities

import androidx.compose.material.SnackbarDuration
import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.VoucherRate
import africa.remis.app.network.models.response.VoucherRateResponse
import kotlinx.coroutines.launch

class VoucherRateCallback(
    private val done: (VoucherRate?) -> Unit,
    private val activity: VoucherActivity
    ) : Callbacks.OnRequestComplete<VoucherRateResponse> {
    override fun onError(message: String, errors: String, extra: String) {
        super.onError(message, errors, extra)
    }

    override fun onSuccess(response: VoucherRateResponse?, message: String) {
        // No status is checked, so any non-null response forwards its data.
        if (response != null) {
            done(response.data)
        }else{
            done(null)
        }
    }

    override fun onError(message: String, error: String) {
        activity.coroutineScope.launch {
            activity.snackbarHostState.showSnackbar(message, null, SnackbarDuration.Short)
        }

        // This runs without waiting, since showSnackbar suspends inside its own coroutine until
        // dismissed.
        done(null)
    }
}
