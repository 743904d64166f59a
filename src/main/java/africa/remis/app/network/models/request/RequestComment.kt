/*
 * Pairs comment text with the requireReconciliation flag, which defaults to false.
 */
package africa.remis.app.network.models.request

class RequestComment (
    var comment: String = "",
    var requireReconciliation: Boolean = false
)
