/*
 * Handles choosing a bill category. It fills the sub-group list with the categories that share its
 * biller code, records the chosen name, and opens the bottom sheet on its first content.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.BillCategory

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import kotlinx.coroutines.launch

internal class SelectBillerAction(
    private val billCategories: SnapshotStateList<BillCategory>,
    private val subGroupBillCategories: SnapshotStateList<BillCategory>,
    private val cat: BillCategory,
    private val activity: RemisBuyActivity,
    private val selectedBiller: MutableState<String?>,
    private val sheetContent: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        // The code match ignores case, and distinctBy keeps the first entry for each biller name.
        val billers = billCategories.filter {
            it.biller_Code.equals(cat.biller_Code, true)
        }.distinctBy { it.biller_Name }
        subGroupBillCategories.clear()
        subGroupBillCategories.addAll(billers)
        selectedBiller.value = cat.name
        // show() suspends, so it runs in the activity's coroutine scope.
        activity.coroutineScope.launch {
            sheetContent.value = 0
            activity.bottomSheetState.show()
        }
    }
}
