/*
 * Delivers the voucher list from a voucher response to done, or null when the response is null or
 * the two-argument error path fires, where the message is also shown as a short snackbar on the
 * activity's scope.
 */
package africa.remis.app.ui.activities

import androidx.compose.material.SnackbarDuration
import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.Voucher
import africa.remis.app.network.models.response.VoucherResponse
import kotlinx.coroutines.launch

class VouchersCallback(
    private val done: (List<Voucher?>?) -> Unit,
    private val activity: VoucherActivity
    ) : Callbacks.OnRequestComplete<VoucherResponse> {
    override fun onError(message: String, errors: String, extra: String) {
        super.onError(message, errors, extra)
    }

    override fun onSuccess(response: VoucherResponse?, message: String) {
        if (response != null) {
            // No status is checked; done takes a nullable list with nullable entries.
            done(response.data.vouchers)
        }else{
            done(null)
        }
    }

    override fun onError(message: String, error: String) {
        activity.coroutineScope.launch {
            activity.snackbarHostState.showSnackbar(
                message = message,
                actionLabel = null,
                duration = SnackbarDuration.Short
            )
        }
        // Called at once, before the snackbar is dismissed.
        done(null)
    }
}
