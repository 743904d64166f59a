/*
 * Renders one pager page: puts the card at the page index inside a flat, rounded Material card and
 * hands drawing to the activity's PhysicalCard composable.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Card
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card as MaterialCard
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.PagerScope

internal class CardPagerPage(
    private val activity: NavigationActivity,
    private val allCards: SnapshotStateList<Card>
) {
    @Composable
    operator fun invoke(scope: PagerScope, page: Int) {
        MaterialCard(
            modifier = Modifier.padding(5.dp),
            shape = RoundedCornerShape(10.dp),
            elevation = 0.dp
        ) {
            // The page must be below allCards' size. Reading this snapshot list also recomposes
            // the page when the list changes.
            activity.PhysicalCard(allCards[page])
        }
    }
}
