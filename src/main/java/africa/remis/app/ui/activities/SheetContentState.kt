/*
 * Each call returns a new integer state holder starting at 0 that other callers do not share.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object SheetContentState : Function0<MutableState<Int>> {
  override fun invoke(): MutableState<Int> = mutableStateOf(0)
}
