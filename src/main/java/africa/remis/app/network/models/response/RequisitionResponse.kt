/*
 * Wraps one page of requisition data with message and status; data has no default.
 */
package africa.remis.app.network.models.response

class RequisitionResponse(var message: String = "", var status: String = "", var data: RequisitionData)
