package africa.remis.app.ui.activities

import africa.remis.app.Utility
import africa.remis.app.network.models.response.BillCategory
import africa.remis.app.ui.theme.black
import africa.remis.app.ui.theme.gray_07
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** A biller's package: one entry of the bill categories, with its own item code and amount. */
typealias Biller = BillCategory

/**
 * The sheet with the packages of the biller picked on the bill categories screen; tapping one opens
 * its validation screen. A new pick ([selectedIndex]) starts the list at the top.
 */
@Composable
internal fun RemisBuyActivity.BillersSheet(
    subTitle: String,
    billers: List<Biller>,
    selectedIndex: Int,
    searchText: String
) {
    Column(modifier = Modifier.padding(horizontal = 20.dp, vertical = 10.dp)) {
        AppBar("Select Package")
        key(selectedIndex) {
            LazyColumn(modifier = Modifier.heightIn(max = 420.dp)) {
                items(billers.filter { it.biller_Name.contains(searchText, ignoreCase = true) }) { biller ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { onBillCategorySelected(biller, subTitle) }
                            .padding(vertical = 15.dp)
                    ) {
                        RemisText(biller.biller_Name, Modifier.weight(1f), color = black, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                        if (biller.amount > 0) {
                            RemisText(Utility.numberToDecimalThousand(biller.amount), color = gray_07, fontSize = 14.sp)
                        }
                    }
                    Line()
                }
            }
        }
    }
}
