/*
 * Opens the bottom sheet with content index 0, fully expanded, unless the beneficiary flag is set,
 * in which case nothing happens.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.launch

/**
 * Shows the bottom sheet unless the beneficiary flag is set
 */
internal class ShowSheetIfNotBeneficiary(
    private val activity: PayActivity, private val isBeneficiary: MutableState<Boolean>,
    private val content: MutableState<Int>, private val skipHalfExpanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (!PayActivity.isBeneficiary(isBeneficiary)) {
            // The content index is set before the coroutine launches, so it is already in place
            // when show runs.
            PayActivity.setSheetContent(content, 0)
            activity.coroutineScope.launch {
                PayActivity.setSkipHalfExpanded(skipHalfExpanded, true)
                activity.bottomSheetState.show()
            }
        }
    }
}
