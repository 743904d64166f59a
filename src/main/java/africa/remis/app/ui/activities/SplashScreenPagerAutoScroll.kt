/*
 * Suspending handler for each change of the pager's dragged flag. While dragged, it records the
 * pager's target page. Otherwise it advances one page every two seconds, wrapping past the last
 * page, and keeps the index state in step.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState
import com.google.accompanist.pager.PagerState

class SplashScreenPagerAutoScroll(
    private val pagerState: PagerState,
    private val pagerIndex: MutableState<Int>,
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(dragged: Boolean) {
        if (dragged)
            pagerIndex.value = pagerState.targetPage
        else
            while (true) {
                // This suspension point is where cancellation of the collecting coroutine ends the
                // endless loop.
                kotlinx.coroutines.delay(2000)
                try {
                    val index =
                        if (pagerState.currentPage < (pagerState.pageCount - 1)) pagerState.currentPage + 1 else 0
                    pagerState.animateScrollToPage(index)
                    // Set only after the animation completes, so an interrupted scroll leaves the
                    // index unchanged.
                    pagerIndex.value = index
                } catch (e: java.util.concurrent.CancellationException) {
                    // An interrupted page animation is ignored; the next delay ends the loop if cancelled.
                }
            }
    }
}
