package africa.remis.app.ui.activities

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.dp

class   RemisBuyActivity : AccountManager() {

    @Composable
    @OptIn(ExperimentalMaterialApi::class)
    fun BillCategories(title: String, subTitle: String, billType: String) {

        // Remembered lists survive recomposition but start empty again if this composable leaves
        // the composition.
        val categories = remember {
            mutableStateListOf<BillCategory>()
        }
        val filteredCategories = remember {
            mutableStateListOf<BillCategory>()
        }
        val billers = remember {
            mutableStateListOf<Biller>()
        }
        // Written by onSelect and read by BillersSheet, so choosing a category recomposes the
        // sheet with the new index.
        var selectedIndex by remember {
            mutableStateOf(0)
        }
        var searchText by remember {
            mutableStateOf("")
        }
        var isLoading by remember {
            mutableStateOf(true)
        }
        var skipHalfExpanded by remember {
            mutableStateOf(false)
        }

        // Assigned to a property rather than a local, so code outside this function works with the
        // same sheet state; remember returns that state again on each recomposition.
        bottomSheetState = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            skipHalfExpanded = skipHalfExpanded
        )

        // Loads the categories of this bill type once, when first composed
        LaunchedEffect(Unit) {
            loadBillCategories(billType, categories, filteredCategories)
            // isLoading turns false only after loadBillCategories returns, so loading covers the
            // whole fetch.
            isLoading = false
        }

        ModalBottomSheetLayout(
            sheetContent = {
                BillersSheet(
                    subTitle,
                    billers,
                    selectedIndex,
                    searchText
                )
            },
            sheetState = bottomSheetState,
            sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
        ) {
            BillCategoriesContent(
                title = title,
                subTitle = subTitle,
                isLoading = isLoading,
                filteredCategories = filteredCategories,
                categories = categories,
                billers = billers,
                searchText = searchText,
                onSelect = { selectedIndex = it }
            )
        }
    }

}
