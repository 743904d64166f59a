/*
 * Closes the activity's bottom sheet by launching its hide call in the activity's coroutine scope,
 * without waiting for it.
 */
package africa.remis.app.ui.activities

import kotlinx.coroutines.launch

class CardTransactionSheetHideAction(private val activity: TransactionsActivity) : () -> Unit {
    override fun invoke() {
        launchHideSheet(activity)
    }

    private fun launchHideSheet(activity: TransactionsActivity) {
        activity.scope.launch { activity.bottomSheetState.hide() }
    }
}
