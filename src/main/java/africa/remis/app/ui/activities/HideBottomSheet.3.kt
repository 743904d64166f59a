package africa.remis.app.ui.activities

import androidx.compose.material.ExperimentalMaterialApi

/**
 * Suspends until the sheet is hidden; call from a coroutine.
 */
@OptIn(ExperimentalMaterialApi::class)
internal suspend fun NavigationActivity.hideBottomSheet() {
    bottomSheetState.hide()
}
