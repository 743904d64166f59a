/*
 * Hands the token response from a profile change straight to the closure. On error, it passes null
 * and shows the message in a short snackbar.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.TokenResponse
import androidx.compose.material.SnackbarDuration
import kotlinx.coroutines.launch

class ChangeProfileCallback(private val closure: (TokenResponse?) -> Unit,
                            private val activity: NavigationActivity) :
    Callbacks.OnRequestComplete<TokenResponse> {
    override fun onSuccess(response: TokenResponse?, tag: String) {
        closure.invoke(response)
    }

    override fun onError(message: String, tag: String) {
        // A null success body and an error both reach the closure as null, so it cannot tell them
        // apart. Only the error path shows a message.
        closure.invoke(null)
        activity.coroutineScope.launch {
            activity.snackbarHostState.showSnackbar(
                message,
                null, SnackbarDuration.Short
            )
        }
    }

}
