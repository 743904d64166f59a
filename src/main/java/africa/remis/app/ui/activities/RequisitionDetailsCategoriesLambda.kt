/*
 * Replaces the shared requisition category list with a newly loaded one.
 */
package africa.remis.app.ui.activities

import africa.remis.app.store.models.RequisitionCategory
import androidx.compose.runtime.snapshots.SnapshotStateList

internal class RequisitionDetailsCategoriesLambda(
    private val reqs_cats: SnapshotStateList<RequisitionCategory>,
) : Function1<List<RequisitionCategory>?, Unit> {
    override operator fun invoke(list: List<RequisitionCategory>?) {
        if (list != null) {
            // A null or empty result keeps the previous categories instead of clearing them.
            if (list.size > 0) {
                reqs_cats.clear()
                reqs_cats.addAll(elements = list)
            }
        }
    }
}
