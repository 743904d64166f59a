/*
 * Sets the flag that skips the half-expanded state, then opens the activity's bottom sheet, in the
 * same order as the details sheet.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState

internal suspend fun showVoucherSheet(
    activity: VoucherActivity,
    skipHalfExpanded: MutableState<Boolean>,
) {
    skipHalfExpanded.setVoucherDashboardSkipHalfExpanded(true)
    activity.bottomSheetState.show()
}
