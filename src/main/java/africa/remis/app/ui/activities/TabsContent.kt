/*
 * Draws one Material Tab per title, all bound to one shared selected-index state. Clicking a tab
 * writes its index. Every tab compares that index with its own to decide both whether it is
 * selected and its label colour. The caller's ColumnScope is kept so the label Row can use
 * Column-only alignment. invoke is composable and must be called during composition.
 */
package africa.remis.app.ui.activities

import africa.remis.app.ui.theme.gray_09 as Gray_09
import africa.remis.app.ui.theme.primaryColor as PrimaryColor
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class TabsContent(
    private val tabTitles: List<String>,
    private val tabIndex: MutableState<Int>,
    private val columnScope: ColumnScope
) {
    @Composable
    operator fun invoke() {
        // A tab's position in tabTitles is its identity, so reordering the titles changes which
        // tab a stored tabIndex selects.
        tabTitles.forEachIndexed { index, title ->
            Tab(
                selected = tabIndex.value == index,
                onClick = { tabIndex.value = index },
                text = {
                    with(columnScope) {
                        // align(Alignment.CenterHorizontally) is only available in ColumnScope,
                        // which is why the stored scope is entered just above.
                        Row(
                            modifier = Modifier
                                .align(Alignment.CenterHorizontally)
                                .padding(vertical = 5.dp),
                            verticalAlignment = Alignment.Top,
                            horizontalArrangement = Arrangement.spacedBy(10.dp)
                        ) {
                            // The label colour comes from the same comparison as selected, so the
                            // text follows selection through its own colour rather than relying
                            // only on the Tab's content colours.
                            val colors = if (tabIndex.value == index) PrimaryColor else Gray_09
                            RemisText(
                                text = title,
                                modifier = Modifier.align(Alignment.CenterVertically),
                                textColor = colors,
                                fontSize = 13.sp,
                                fontWeight = FontWeight.ExtraBold,
                                textAlign = TextAlign.Center,
                                lineHeight = 15.sp,
                                letterSpacing = 0.39.sp
                            )
                        }
                    }
                },
                selectedContentColor = PrimaryColor,
                unselectedContentColor = Gray_09,
            )
        }
    }
}
