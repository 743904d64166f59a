/*
 * Flips the new-PIN visibility state on each call, so the class can serve as a click handler.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState

@Suppress("LocalVal")
internal class ManageCardNewPinVisibilityToggle(private val newPinVisible: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        newPinVisible.value = newPinVisible.value.not()
    }
}
