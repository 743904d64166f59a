/*
 * Sets the flag that makes the sheet skip its half-expanded state, then opens the activity's
 * bottom sheet and suspends for that show call.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState

internal suspend fun showVoucherDetailsSheet(
    activity: VoucherActivity,
    skipHalfExpanded: MutableState<Boolean>,
) {
    skipHalfExpanded.setVoucherDashboardSkipHalfExpanded(true)
    activity.bottomSheetState.show()
}
