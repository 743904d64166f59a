/*
 * Turns the result of an account verification request into a call to done. A success whose
 * response code is "00" passes the response with false. Any other code, or an error, passes null
 * with true and shows a long toast.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.VerifyAccountResponse
import android.util.Log
import android.widget.Toast

class AccountLookupCallback(
    private val done: (VerifyAccountResponse?, Boolean) -> Unit,
    private val activity: PayActivity
): Callbacks.OnRequestComplete<VerifyAccountResponse> {
    override fun onSuccess(response: VerifyAccountResponse?, message: String) {
        // response is asserted non-null, so a null success response throws instead of reaching
        // done.
        if (response!!.responseCode == "00") {
            done(response, false)
        } else {
            done(null, true)
            Toast.makeText(
                activity.activity,
                response.responseMessage,
                Toast.LENGTH_LONG
            ).show()
        }
    }

    override fun onError(message: String, code: String) {
        Log.e("TAG", "onError: ")
        done(null, true)
        Toast.makeText(activity.activity, message, Toast.LENGTH_LONG).show()
    }
}
