/*
 * Draws one Compose Tab per title, highlights the tab whose index equals tabIndex, and writes the
 * tapped index back into that shared state. Each tab label is a Row placed through the caller's
 * ColumnScope so it can be centred horizontally. The first tab also carries a circular badge that
 * counts the desk list. Because tabIndex and desk are snapshot state, a change to the selection or
 * to the list recomposes the labels and the badge.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.RequisitionDesk
import africa.remis.app.ui.theme.gray_09
import africa.remis.app.ui.theme.primaryColor
import africa.remis.app.ui.theme.white
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * tabIndex is read for highlighting and written on tap, so the caller sees the new selection;
 * scope must be the ColumnScope holding the tabs, because its align positions the label Row.
 */
class RequisitionDeskTabs (
    private val tabTitles: List<String>,
    private val tabIndex: MutableState<Int>,
    private val scope: ColumnScope,
    private val desk: SnapshotStateList<RequisitionDesk>
) {
    @Composable
    @Suppress("LongMethod", "CyclomaticComplexMethod", "CognitiveComplexMethod")
    operator fun invoke() {
        // Tab positions follow the order of tabTitles, so title k is selected when tabIndex.value
        // is k, and an empty list draws no tabs; each click handler is remembered per tabIndex and
        // index pair, so it is reused across recompositions.
        tabTitles.forEachIndexed { index, title ->
            Tab(
                selected = tabIndex.value == index,
                onClick = remember(tabIndex, index) { { tabIndex.value = index } },
                text = {
                    scope.apply {
                        // align(CenterHorizontally) comes from the captured ColumnScope through
                        // apply, not from the Tab's own content lambda.
                        Row(
                            modifier = Modifier
                                .align(Alignment.CenterHorizontally)
                                .padding(horizontal = 0.dp, vertical = 5.dp),
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            // The title colour is chosen from the selection here, e.g. tab 1 uses
                            // gray_09 while tabIndex is 0.
                            RemisText(
                                modifier = Modifier
                                    .align(Alignment.CenterVertically),
                                content = title,
                                textColor = if (tabIndex.value == index) primaryColor else gray_09,
                                textSize = 13.sp,
                                fontWeight = FontWeight.ExtraBold,
                                contentAlignment = TextAlign.Center,
                                textHeight = 15.sp,
                                textLetterSpacing = 0.39.sp
                            )
                            // The first tab shows a round badge with the number of desk requisitions
                            if (index == 0) {
                                // A 22dp circle filled with the same selection colour as the
                                // title, so the badge turns grey when the first tab is not
                                // selected.
                                Box(
                                    modifier = Modifier
                                        .align(Alignment.CenterVertically)
                                        .background(
                                            if (tabIndex.value == index) primaryColor else gray_09,
                                            CircleShape
                                        )
                                        .size(22.dp),
                                    contentAlignment = Alignment.TopStart
                                ) {
                                    // Shows desk.size in white bold text, e.g. "3" for three
                                    // desks; because the size is read from a snapshot list, the
                                    // badge updates when desks are added or removed.
                                    RemisText(
                                        modifier = Modifier
                                            .align(Alignment.Center),
                                        content = if (index == 0) "${desk.size}" else "",
                                        textColor = white,
                                        fontWeight = FontWeight.Bold,
                                        textSize = 10.sp,
                                        contentAlignment = TextAlign.Center,
                                        textHeight = 12.sp,
                                        textLetterSpacing = 0.30.sp
                                    )
                                }
                            }
                        }
                    }
                },
                selectedContentColor = primaryColor,
                unselectedContentColor = gray_09
            )
        }
    }
}
