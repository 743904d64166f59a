/*
 * Turns a voucher-by-pin result into one call of done: the voucher when the status reads
 * successful, otherwise null, with the two-argument error path also showing the message as a short
 * snackbar.
 */
package africa.remis.app.ui.activities

import androidx.compose.material.SnackbarDuration
import africa.remis.app.network.models.response.BaseResponse
import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.Voucher
import kotlinx.coroutines.launch

class VoucherByPinCallback(
    private val done: (Voucher?) -> Unit,
    private val activity: VoucherActivity,
) : Callbacks.OnRequestComplete<BaseResponse<Voucher>> {
    /**
     * Only defers to the interface's default, so this path neither calls done nor shows a
     * snackbar.
     */
    override fun onError(message: String, errors: String, extra: String) {
        super.onError(message, errors, extra)
    }

    override fun onSuccess(response: BaseResponse<Voucher>?, message: String) {
        // The match ignores case, so "SUCCESSFUL" passes.
        if (response != null && response.status.equals("successful", true)) {
            done(response.data)
        }else{
            done(null)
        }
    }

    override fun onError(message: String, error: String) {
        activity.coroutineScope.launch {
            activity.snackbarHostState.showSnackbar(message, null, SnackbarDuration.Short)
        }
        done(null)
    }
}
