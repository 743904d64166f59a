package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.BillCategory
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.launch

class RemisBuyActivity {

    private suspend fun loadBillCategories(
        billType: String,
        billCategory: SnapshotStateList<BillCategory>,
        groupBillCategory: SnapshotStateList<BillCategory>,
        isLoading: MutableState<Boolean>
    ) {
        // Maps the screen's bill type to the category name used by the API
        val category = when (billType) {
            "data" -> "MOBILE_DATA"
            "cable" -> "CABLE_TV"
            "internet" -> "INTERNET_SERVICE"
            "power" -> "ELECTRICITY_UTILITY_BILLS"
            else -> ""
        }

        isLoading.value = true

        getBillCategories(category) { categoryList ->
            isLoading.value = false

            // A null list leaves both lists as they were, but loading has already been cleared.
            if (categoryList != null) {
                // Matches case-insensitively. An unmapped bill type keeps only entries whose
                // category is empty.
                val getValue =
                    categoryList.filter { it.category.equals(category, ignoreCase = true) }
                // Cleared first, so each load replaces the lists instead of adding to them.
                billCategory.clear()
                billCategory.addAll(getValue)
                // Keep only the first entry of each biller
                val group = getValue.distinctBy { it.biller_Code }
                groupBillCategory.clear()
                groupBillCategory.addAll(group)
            }
        }
    }

    private fun onBillCategorySelected(cat: BillCategory, subTitle: String) {
        coroutineScope.launch {
            bottomSheetState.hide()
        }
        // The fields are joined as path segments in this fixed order, and the route must read them
        // in the same order.
        navController.navigate(
            "validate_bill/" + cat.category + "/" + cat.item_Code + "/" + cat.biller_Code + "/" +
                cat.biller_Name + "/" + cat.label_Name + "/" + subTitle + "/" + cat.amount
        )
    }
}
