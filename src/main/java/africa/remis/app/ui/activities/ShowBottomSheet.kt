/*
 * Sets sheet flags, then suspends in bottomSheetState.show(); the login version sets the content
 * to 1 and allows the half-expanded stop, while the pay version skips it.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState

internal suspend fun LoginActivity.showBottomSheet(
    sheetContentState: MutableState<Int>,
    skipHalfExpandedState: MutableState<Boolean>
) {
    setSheetContent(state = sheetContentState, value = 1)
    setSkipHalfExpanded(state = skipHalfExpandedState, value = false)
    bottomSheetState.show()
}

internal suspend fun showBottomSheet(activity: PayActivity, skipHalfExpanded: MutableState<Boolean>) {
    skipHalfExpanded.value = true
    activity.bottomSheetState.show()
}
