package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState

/**
 * Must run in a coroutine. The flag is set to true before show() is called.
 */
internal suspend fun showBottomSheet(activity: PayActivity, skipHalfExpanded: MutableState<Boolean>) {
    bankPayLambda77(skipHalfExpanded, true)
    activity.bottomSheetState.show()
}
