/*
 * Wraps history data with message and status; data has no default, so callers must supply it.
 */
package africa.remis.app.network.models.response

class RequisitionDeskHistoryResponse(
    var message: String = "",
    var status: String = "",
    var data: RequisitionDeskHistoryData
)
