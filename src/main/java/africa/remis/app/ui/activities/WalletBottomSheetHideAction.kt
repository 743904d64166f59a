/*
 * Suspend function object that hides the activity's bottom sheet; it ignores its coroutine scope
 * argument.
 */
package africa.remis.app.ui.activities

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that hides the activity's bottom sheet.
 */
internal class WalletBottomSheetHideAction(
    private val activity: TransactionsActivity
) : suspend (CoroutineScope) -> Unit {
    suspend fun hideBottomSheet() {
        activity.bottomSheetState.hide()
    }

    /**
     * Delegates to hideBottomSheet, which callers can also invoke directly.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        hideBottomSheet()
    }
}
