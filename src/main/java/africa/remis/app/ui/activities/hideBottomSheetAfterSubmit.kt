/*
 * Suspends while hiding the activity's bottom sheet, exactly as hideBottomSheetAfterResponse does.
 */
package africa.remis.app.ui.activities

suspend fun RequisitionActivity.hideBottomSheetAfterSubmit() {
    bottomSheetState.hide()
}
