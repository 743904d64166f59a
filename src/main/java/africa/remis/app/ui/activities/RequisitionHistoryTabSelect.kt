/*
 * Captures one fixed tab index so that invoking it selects that history tab through
 * RequisitionActivity.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState

internal class RequisitionHistoryTabSelect(
    private val index: Int,
    private val tabIndex: MutableState<Int>
) : Function0<Unit> {
  override fun invoke() {
    RequisitionActivity.setHistoryTabIndex(tabIndex, index)
  }
}
