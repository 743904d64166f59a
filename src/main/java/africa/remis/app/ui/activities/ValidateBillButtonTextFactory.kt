/*
 * Yields a fresh Compose text state that starts at the fixed button label "Validate".
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object ValidateBillButtonTextFactory : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("Validate")
}
