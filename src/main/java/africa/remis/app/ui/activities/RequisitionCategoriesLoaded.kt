/*
 * Category load callback that replaces the shared list only when the result is non-null and
 * non-empty. Otherwise the previous categories stay as they were.
 */
package africa.remis.app.ui.activities

import africa.remis.app.store.models.RequisitionCategory

internal class RequisitionCategoriesLoaded(
    private val reqsCats: MutableList<RequisitionCategory>,
) : (List<RequisitionCategory>?) -> Unit {
    override fun invoke(list: List<RequisitionCategory>?) {
        if(list != null) {
            if(list.size > 0) {
                with(reqsCats) {
                    clear()
                    addAll(list)
                }
            }
        }
    }
}
