/*
 * Hides the activity's bottom sheet, either from a plain callback by launching on the activity's
 * coroutine scope, or directly from suspend code through the extensions.
 */
package africa.remis.app.ui.activities

import androidx.compose.material.ExperimentalMaterialApi
import kotlinx.coroutines.launch

class HideBottomSheet(private val activity: NavigationActivity) : () -> Unit {
    override fun invoke() {
        activity.coroutineScope.launch {
            activity.bottomSheetState.hide()
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
internal suspend fun NavigationActivity.hideBottomSheet() {
    bottomSheetState.hide()
}

internal suspend fun PayActivity.hideBottomSheet() {
    bottomSheetState.hide()
}
