/*
 * Each call returns a new Compose MutableState that starts as an empty string.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal class PreRaiseGroupIdState : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("")
}
