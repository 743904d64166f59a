package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState

/** Sets [enabled] to the negation of the received flag and clears [isLoading]. */
internal class LoadingFinished(
    private val enabled: MutableState<Boolean>,
    private val isLoading: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(loading: Boolean) {
        // The flag is inverted, so true disables and false enables; loading always ends.
        enabled.value = !loading
        isLoading.value = false
    }
}
