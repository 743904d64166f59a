/*
 * Draws one Tab per title and marks as selected the tab whose position equals tabIndex. Clicking a
 * tab runs SelectTabAction for its index. Each label comes from TabItemContent, which receives the
 * column scope and both trip lists.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.RemisTrip
import africa.remis.app.ui.theme.gray_09
import africa.remis.app.ui.theme.primaryColor
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList

internal class RemisRidesTabs(
    private val tabTitles: ArrayList<String>,
    private val tabIndex: MutableState<Int>,
    private val column: ColumnScope,
    private val trips: SnapshotStateList<RemisTrip>,
    private val tripRequests: SnapshotStateList<RemisTrip>,
) {
    @Composable
    operator fun invoke() {
        tabTitles.forEachIndexed { index, tabTitle ->
            Tab(
                selected = tabIndex.value == index,
                onClick = remember(tabIndex, index) { SelectTabAction(index, tabIndex) },
                text = { TabItemContent(column, index, tabTitle, tabIndex, trips, tripRequests)(currentComposer, 0) },
                selectedContentColor = primaryColor,
                unselectedContentColor = gray_09
            )
        }
    }
}
