/*
 * Stores each edited narration value through PayActivity's static setter.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState

internal class NarrationChanged(private val narration: MutableState<String>) : (String) -> Unit {

    override fun invoke(value: String) {
        PayActivity.setNarration(narration, value)
    }

}
