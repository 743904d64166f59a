package africa.remis.app.ui.activities

/**
 * This suspends, so callers must run it inside a coroutine.
 */
internal suspend fun PayActivity.hideBottomSheet() {
    bottomSheetState.hide()
}
