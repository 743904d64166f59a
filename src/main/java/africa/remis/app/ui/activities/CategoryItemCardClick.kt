/*
 * Turns a category card's click into a no-argument callback that hands the bound category to done.
 */
package africa.remis.app.ui.activities

import africa.remis.app.store.models.RequisitionCategory

internal class CategoryItemCardClick(
    private val done: (RequisitionCategory) -> Unit,
    private val category: RequisitionCategory,
) : () -> Unit {
    override fun invoke() {
        done(category)
    }
}
