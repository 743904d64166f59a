/*
 * Card transaction page holding message, status, pagination data and a CardTransaction list.
 */
package africa.remis.app.network.models.response

class TransactionsData(var message: String = "", var status: String = "", var pagination: PaginationData, var data: List<CardTransaction>)
