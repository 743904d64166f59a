/*
 * Shows the activity's bottom sheet; callers need a coroutine because show() suspends.
 */
package africa.remis.app.ui.activities

internal suspend fun RequisitionActivity.showRequisitionSheet() {
    val sheetState = this@showRequisitionSheet.bottomSheetState
    sheetState.show()
}
