/*
 * Draws the desk at position i as a card whose tap sets the activity type to desk and navigates to
 * that desk's details route.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.RequisitionDesk
import android.net.Uri
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class RequisitionDeskItem(
    private val items: List<RequisitionDesk>,
    private val activity: RequisitionActivity
) {
    @Suppress("LongMethod", "CyclomaticComplexMethod", "CognitiveComplexMethod")
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        val rq = items[i]
        DeskItemCard(item = rq) { desk ->
            if (desk.name.isNullOrEmpty()) desk.name = "NA"
            activity.type = "desk"
            // Slashes become "__" and the name is URL-encoded so it stays one route segment, e.g.
            // "A/B" becomes "A__B".
            val renameString = Uri.encode(desk.name.replace("/", "__"))
            activity.navController.navigate("requisition_details/${desk.id}/${renameString}")
        }
    }
}
