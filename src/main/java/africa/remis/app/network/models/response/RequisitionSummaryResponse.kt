/*
 * Requisition counts per status beside a total, each defaulting to zero; nothing here checks they
 * sum.
 */
package africa.remis.app.network.models.response

class RequisitionSummaryResponse(
    var total: Int = 0,
    var approved: Int = 0,
    var processing: Int = 0,
    var denied: Int = 0,
    var disbursmentPending: Int = 0,
    var waitingreconciliation: Int = 0,
    var draft: Int = 0
)
