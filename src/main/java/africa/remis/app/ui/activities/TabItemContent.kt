/*
 * Renders one tab header: the title beside a circular count badge, both PrimaryColor when the
 * shared tabIndex equals this tab's index and Gray_09 otherwise. The stored composable reads
 * tabIndex and the two trip lists, all Compose state, so the header recomposes when the selection
 * or a list's size changes. invoke just hands the composer and changed flags to that lambda.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.RemisTrip
import africa.remis.app.ui.theme.gray_09 as Gray_09
import africa.remis.app.ui.theme.primaryColor as PrimaryColor
import africa.remis.app.ui.theme.white as White
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * columnScope is held so the Row can call ColumnScope's align and centre itself horizontally
 * inside the parent column.
 */
internal class TabItemContent(
    private val columnScope: ColumnScope,
    private val index: Int,
    private val title: String,
    private val tabIndex: MutableState<Int>,
    private val trips: SnapshotStateList<RemisTrip>,
    private val tripRequests: SnapshotStateList<RemisTrip>,
) : Function2<Composer, Int, Unit> {
    // Tab title followed by a round badge with the number of trips (tab 0) or trip requests
    private val content: @Composable () -> Unit = {
        Row(
            modifier = with(columnScope) { Modifier.align(Alignment.CenterHorizontally) }.padding(vertical = 5.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Reading tabIndex.value here subscribes the title to selection changes; the same test
            // picks the badge fill below.
            RemisText(
                title,
                Modifier.align(Alignment.CenterVertically),
                if (tabIndex.value == index) PrimaryColor else Gray_09,
                13.sp,
                FontWeight.ExtraBold,
                textAlign = TextAlign.Center,
                lineHeight = 15.sp,
                letterSpacing = 0.39.sp,
            )
            // A 22 dp circle filled with the title's colour, so title and badge switch colour
            // together.
            Box(
                Modifier.align(Alignment.CenterVertically)
                    .background(if (tabIndex.value == index) PrimaryColor else Gray_09, CircleShape)
                    .size(22.dp)
            ) {
                // Tab 0 counts trips and every other index counts tripRequests; for example, 4
                // entries in tripRequests show as 4 on tab 1.
                val item = if (index == 0) trips.size else tripRequests.size
                // The count is drawn in White on either fill colour.
                RemisText(
                    "$item",
                    Modifier.align(Alignment.Center),
                    White,
                    10.sp,
                    FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    lineHeight = 12.sp,
                    letterSpacing = 0.3.sp,
                )
            }
        }
    }

    // A compiled composable lambda takes the composer and the changed flags as its arguments
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}
