/*
 * Callback that empties the forgot-username field, then hides the login bottom sheet.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.launch

internal class ClearForgotUsernameAndHideSheet(
    private val activity: LoginActivity,
    private val forgotUsername: MutableState<String>
): () -> Unit
{

    override fun invoke()
    {
        forgotUsername.value = ""
        // The hide runs inside the activity's coroutine scope, so invoke returns before the sheet
        // has closed.
        activity.coroutineScope.launch {
            activity.bottomSheetState.hide()
        }
    }

}
