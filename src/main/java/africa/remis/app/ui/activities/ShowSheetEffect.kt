/*
 * Raises the skip flag, then suspends in the activity's bottom sheet show() call.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState

internal suspend fun showSheet(activity: PayActivity, skipHalfExpanded: MutableState<Boolean>) {
    skipHalfExpanded.value = true
    activity.bottomSheetState.show()
}
