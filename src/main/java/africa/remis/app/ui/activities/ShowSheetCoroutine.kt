/*
 * Coroutine body for the show-sheet actions: it sets the skip-half-expanded flag to false, then
 * suspends on the bottom sheet's show().
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class ShowSheetCoroutine(private val activity: NavigationActivity,
                                  private val skipHalfExpanded: MutableState<Boolean>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        skipHalfExpanded.value = false
        activity.bottomSheetState.show()
    }
}
