/*
 * Every invoke returns a distinct MutableState<Boolean> beginning at false, so separate callers
 * never share one picker flag.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object LaunchPickerState : Function0<MutableState<Boolean>> {
  override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
