/*
 * Draws one tab per title inside a caller-supplied column scope, each with the title and a
 * circular badge showing a count. Clicking a tab writes its index into the shared tabIndex state.
 * Reading that state here recolours the tabs, and the same state decides which list another
 * composable shows. The badges read the sizes of the snapshot lists, so they recompose when items
 * are added to or removed from either list.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Requisition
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
 * The state and both lists are held by reference and owned by the caller. The tabIndex passed here
 * must be the same one the list content reads, so that the selected tab and the shown rows agree.
 */
class RequisitionHistoryTabs(
    private val tabTitles: List<String>,
    private val tabIndex: MutableState<Int>,
    private val thisColumn: ColumnScope,
    private val requisitions: SnapshotStateList<Requisition>,
    private val drafts: SnapshotStateList<Requisition>
): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The receiver is needed so that align(Alignment.CenterHorizontally) on the Row resolves
        // to ColumnScope's modifier, because Tab's text lambda supplies no layout scope of its
        // own.
        with(thisColumn) {
            tabTitles.forEachIndexed { index, title ->
                Tab(
                    selected = tabIndex.value == index,
                    onClick = remember(tabIndex, index) { { tabIndex.value = index } },
                    text = {
                        Row(
                            modifier = Modifier
                                .align(Alignment.CenterHorizontally)
                                .padding(vertical = 5.dp),
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            // The selected tab uses primaryColor for both the title and the badge,
                            // and every other tab uses gray_09. These match the selected and
                            // unselected content colours passed to Tab.
                            RemisText(
                                title,
                                modifier = Modifier.align(Alignment.CenterVertically),
                                color = if (tabIndex.value == index) primaryColor else gray_09,
                                textSize = 13.sp,
                                textFontWeight = FontWeight.ExtraBold,
                                textAlign = TextAlign.Center,
                                textLineHeight = 15.sp,
                                textLetterSpacing = 0.39.sp
                            )
                            // The badge is a 22dp circle filled with the same colour as the title.
                            // The count's own align(Center) overrides the box's TopStart content
                            // alignment.
                            Box(
                                modifier = Modifier
                                    .align(Alignment.CenterVertically)
                                    .background(
                                        if (tabIndex.value == index) primaryColor else gray_09,
                                        shape = CircleShape
                                    )
                                    .size(22.dp),
                                contentAlignment = Alignment.TopStart
                            ) {
                                RemisText(
                                    text = (if (index == 0) requisitions.size else drafts.size).toString(),
                                    modifier = Modifier.align(Alignment.Center),
                                    color = white,
                                    textSize = 10.sp,
                                    textFontWeight = FontWeight.Bold,
                                    textAlign = TextAlign.Center,
                                    textLineHeight = 12.sp,
                                    textLetterSpacing = 0.3.sp
                                )
                            }
                        }
                    },
                    selectedContentColor = primaryColor,
                    unselectedContentColor = gray_09
                )
            }
        }
    }

}
