/*
 * Handles the reply to a resend-activation-email request sent from the login screen.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.BaseResponse
import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.ResendActivationResponse
import android.content.Intent
import androidx.compose.material.SnackbarDuration
import kotlinx.coroutines.launch

class ResendActivationEmailCallback(private val done: (Boolean) -> Unit,
                                    private val loginActivity: LoginActivity) : Callbacks.OnRequestComplete<BaseResponse<ResendActivationResponse>> {
    override fun onSuccess(response: BaseResponse<ResendActivationResponse>?, extra: String) {
        // Only a response that carries data counts as success. In that case done gets false,
        // RegisterActivity opens with the returned userId as the "userId" extra, and the login
        // activity finishes. The return skips the failure branch.
        if (response != null && response.data != null) {
            done(false)
            val intent = Intent(loginActivity.activity!!, RegisterActivity::class.java)
            intent.putExtra("userId", response.data!!.userId)
            loginActivity.startActivity(intent)
            loginActivity.finish()
            return
        }

        // A reply without data is treated as a failure. Its message is shown in a short snackbar,
        // launched on the activity scope, and done gets true.
        loginActivity.scope.launch {
            loginActivity.snackbarHostState.showSnackbar(response!!.message, duration = SnackbarDuration.Short)
        }
        done(true)
    }

    /**
     * On error, done gets true before the snackbar is launched, and only message is shown; detail
     * is not displayed.
     */
    override fun onError(message: String, detail: String) {
        done(true)
        loginActivity.scope.launch {
            loginActivity.snackbarHostState.showSnackbar(message, duration = SnackbarDuration.Short)
        }
    }
}
