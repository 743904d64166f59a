/*
 * Receives the outcome of a card PIN request; it always clears loading and re-enables input, and
 * on success also hides the bottom sheet and navigates back.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.launch

class PinChangeResultHandler(
    private val activity: NavigationActivity,
    private val isLoading: MutableState<Boolean>,
    private val enabled: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        isLoading.value = false
        enabled.value = true

        if (result) {
            activity.coroutineScope.launch {
                activity.bottomSheetState.hide()
            }
            // This runs right after the hide is launched, without waiting for it to finish.
            activity.onBackPressed()
        }
    }
}
