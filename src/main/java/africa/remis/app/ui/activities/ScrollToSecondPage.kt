package africa.remis.app.ui.activities

import kotlinx.coroutines.launch

/** Animates the pager to the second page of the registration flow. */
internal class ScrollToSecondPage(private val activity: RegisterActivity) : () -> Unit {
    override fun invoke() {
        // Index 1 is the second page, since pager indices start at zero.
        activity.scope.launch { activity.pagerState.animateScrollToPage(1) }
    }
}
