/*
 * Turns the pager's dragged flag into a flow of changes and runs the auto-scroll handler on each
 * value. collectLatest cancels the running handler when the flag changes, so a drag stops the
 * endless loop and releasing the pager starts a new one.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class SplashScreenPagerEffect(
    private val isDraggedState: State<Boolean>,
    private val pagerState: PagerState,
    private val pagerIndex: MutableState<Int>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        snapshotFlow { isDraggedState.value }
            .collectLatest(
                SplashScreenPagerAutoScroll(pagerState, pagerIndex),
            )
    }
}
