/*
 * Each invoke yields a fresh MutableState<String>, so every caller keeps its own independent
 * comment text holder.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object RequisitionCommentState : Function0<MutableState<String>> {
  override fun invoke(): MutableState<String> = mutableStateOf("")
}
