/*
 * Empties the shared pin state each time it is invoked.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState

class PinViewClear(private val pinState: MutableState<String>) : () -> Unit {

    override fun invoke() {
        pinState.writePin("")
    }
}
