/*
 * Flips a shared Compose boolean each time it runs as a click callback.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState

class NewPinVisibilityClick(
    private val newPinVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        newPinVisible.value = !newPinVisible.value
    }
}
