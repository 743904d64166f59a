package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState

/**
 * Result of completing the login with the chosen profile: the spinner stops, so another profile
 * can be tried after an error.
 */
internal class SelectProfileDone(private val isLoadingState: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(error: Boolean) {
        isLoadingState.value = false
    }
}
