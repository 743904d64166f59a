/*
 * Hides the activity's bottom sheet when invoked; hide suspends, so it runs in a coroutine
 * launched on the activity's scope.
 */
package africa.remis.app.ui.activities

import androidx.compose.material.ExperimentalMaterialApi
import kotlinx.coroutines.launch

internal class BottomSheetDismissAction(
    private val activity: NavigationActivity
) : Function0<Unit> {
    @OptIn(ExperimentalMaterialApi::class)
    override fun invoke() {
        activity.coroutineScope.launch {
            activity.bottomSheetState.hide()
        }
    }
}
