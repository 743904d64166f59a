/*
 * Holds one page of requisitions with its pagination; the list may be null.
 */
package africa.remis.app.network.models.response

class RequisitionData(var pagination: PaginationData, var requisitions: List<Requisition>?)
