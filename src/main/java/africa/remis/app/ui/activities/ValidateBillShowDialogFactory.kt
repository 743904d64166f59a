/*
 * Yields a fresh Compose dialog-visibility flag that starts false on each invocation.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object ValidateBillShowDialogFactory : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
