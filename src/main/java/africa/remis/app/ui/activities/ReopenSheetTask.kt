/*
 * Suspending step that sets skipHalfExpanded to false before calling show() on the activity's
 * bottom sheet state.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState

internal class ReopenSheetTask(
    private val activity: RemisBuyActivity,
    private val skipHalfExpanded: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        skipHalfExpanded.value = false
        activity.bottomSheetState.show()
    }
}
