/*
 * Draws one bill type's biller list inside RemisBuyActivity. The list comes from
 * filteredCategories, narrowed further by a case-insensitive name search held in local state. A
 * tap reports the biller's index, then builds a SelectBillerAction and runs it at once. That
 * action gets the full categories, the shared billers list, the tapped category, this activity and
 * two local states. The loading flag only adds a spinner above the list, so rows still render
 * while data is loading.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.BillCategory
import africa.remis.app.ui.theme.black
import africa.remis.app.ui.theme.gray_07
import africa.remis.app.ui.theme.primaryColor
import africa.remis.app.ui.theme.white
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The bill type's screen: its title and subtitle, a search over the billers and one row per biller
 * of [filteredCategories]. Tapping a biller reports its index through [onSelect], puts its
 * packages from [categories] into [billers] and opens the packages sheet.
 */
@Composable
internal fun RemisBuyActivity.BillCategoriesContent(
    title: String,
    subTitle: String,
    isLoading: Boolean,
    filteredCategories: List<BillCategory>,
    categories: SnapshotStateList<BillCategory>,
    billers: SnapshotStateList<Biller>,
    searchText: String,
    onSelect: (Int) -> Unit
) {
    // remember seeds the query from searchText only on first composition. Later searchText values
    // from the caller are ignored while this screen stays composed. An empty query matches every
    // name.
    val search = remember { mutableStateOf(searchText) }
    // Local state owned by this screen and handed to SelectBillerAction. Nothing else here reads
    // it, and it survives recompositions.
    val selectedBiller = remember { mutableStateOf<String?>(null) }
    // Same as selectedBiller: local state kept across recompositions and read only through the
    // action.
    val sheetContent = remember { mutableStateOf(0) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(white)
            .padding(start = 10.dp, top = 10.dp, end = 10.dp)
    ) {
        // onBackPressed is the activity's, reached through the extension receiver.
        NavBar(title = title, showBack = true, onBack = { onBackPressed() })
        RemisText(
            subTitle, Modifier
                .fillMaxWidth()
                .padding(start = 15.dp, bottom = 10.dp),
            color = gray_07, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, fontStyle = FontStyle.Italic
        )
        RemisInput(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp),
            value = search.value,
            placeholder = "Search billers",
            onValueChange = { search.value = it }
        )
        // The spinner is drawn in addition to the list, never instead of it.
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier
                    .padding(20.dp)
                    .align(Alignment.CenterHorizontally),
                color = primaryColor
            )
        }
        LazyColumn(modifier = Modifier.padding(10.dp)) {
            // The filter runs on every recomposition. For example, the query "ele" keeps
            // "Electricity" and drops "Water". Rows carry no key, so they are matched by position.
            items(filteredCategories.filter { it.name.contains(search.value, ignoreCase = true) }) { cat ->
                RemisText(
                    cat.name, Modifier
                        .fillMaxWidth()
                        .clickable {
                            // The index is looked up in filteredCategories, not in the
                            // search-narrowed list. With [A, B, C] and only C visible, tapping C
                            // reports 2. indexOf returns the first element equal to cat.
                            onSelect(filteredCategories.indexOf(cat))
                            // The trailing () invokes the newly built action immediately, with
                            // this screen's activity as its receiver.
                            SelectBillerAction(categories, billers, cat, this@BillCategoriesContent, selectedBiller, sheetContent)()
                        }
                        .padding(vertical = 15.dp),
                    color = black, fontSize = 14.sp, fontWeight = FontWeight.SemiBold
                )
                // A divider follows each row, the last one included.
                Line()
            }
        }
    }
}
