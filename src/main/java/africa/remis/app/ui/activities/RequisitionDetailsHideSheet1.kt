/*
 * Hides the activity's bottom sheet, suspending until hide() returns.
 */
package africa.remis.app.ui.activities

internal suspend fun RequisitionActivity.hideRequisitionSheet1() {
    val sheetState = this@hideRequisitionSheet1.bottomSheetState
    sheetState.hide()
}
