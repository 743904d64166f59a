package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState

/**
 * Each tap flips whether the current (or chosen) pin is shown in plain text.
 */
class OldPinVisibilityClick(
    private val oldPinVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        oldPinVisible.value = !oldPinVisible.value
    }
}
