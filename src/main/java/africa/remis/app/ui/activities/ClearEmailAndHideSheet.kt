/*
 * Callback that empties the resend-email field, then hides the login bottom sheet.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.launch

internal class ClearEmailAndHideSheet(
    private val activity: LoginActivity,
    private val emailToResend: MutableState<String>
): () -> Unit
{

    override fun invoke()
    {
        emailToResend.value = ""
        // The hide runs inside the activity's coroutine scope, so invoke returns before the sheet
        // has closed.
        activity.coroutineScope.launch {
            activity.bottomSheetState.hide()
        }
    }

}
