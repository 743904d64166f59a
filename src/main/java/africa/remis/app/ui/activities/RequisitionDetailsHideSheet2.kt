/*
 * Same as hideRequisitionSheet1: hides the activity's bottom sheet from a coroutine.
 */
package africa.remis.app.ui.activities

internal suspend fun RequisitionActivity.hideRequisitionSheet2() {
    val sheetState = this@hideRequisitionSheet2.bottomSheetState
    sheetState.hide()
}
