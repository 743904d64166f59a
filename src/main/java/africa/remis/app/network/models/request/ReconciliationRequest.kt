/*
 * Groups requistionId, an optional file id and a list of ReconciliationItem entries, which is
 * empty by default.
 */
package africa.remis.app.network.models.request

class ReconciliationRequest (
    var requistionId: String = "",
    var fileId: String? = null,
    var items: List<ReconciliationItem> = emptyList()
)
