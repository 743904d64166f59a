/*
 * Clears skipHalfExpanded before show is called, so the sheet may open half-expanded.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState

suspend fun RequisitionActivity.showBottomSheetAllowingHalfExpanded(
    skipHalfExpanded: MutableState<Boolean>
) {
    skipHalfExpanded.value = false
    bottomSheetState.show()
}
