/*
 * Pairs pagination data with one page of history entries, which may be null.
 */
package africa.remis.app.network.models.response

class RequisitionDeskHistoryData(var pagination: PaginationData, var requisitions: List<RequisitionDeskHistory>?)
