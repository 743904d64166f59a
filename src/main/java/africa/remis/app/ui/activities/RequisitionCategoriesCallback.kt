package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.RequisitionCategoryResponse
import africa.remis.app.store.models.RequisitionCategory

class RequisitionCategoriesCallback internal constructor(
    private val done: (List<RequisitionCategory>?) -> Unit,
) : Callbacks.OnRequestComplete<RequisitionCategoryResponse> {

    override fun onSuccess(response: RequisitionCategoryResponse?, detail: String) {
        // Hands the category list to the caller as it came from the response.
        done(response!!.data)
    }

    /**
     * Failures reach done as null.
     */
    override fun onError(message: String, detail: String) {
        done(null)
    }
}
