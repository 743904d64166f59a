/*
 * Implements the suspend function type that launch takes as its block, so an instance can be
 * passed as the coroutine body; running it shows the activity's sheet with the given flag.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Opens the activity's sheet fully, without the half-expanded stop.
 */
internal class ExpandSheetCoroutine(private val activity: NavigationActivity,
                                    private val skipHalfExpanded: MutableState<Boolean>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.showSheetSkippingHalfExpanded(skipHalfExpanded)
    }
}
