/*
 * Status and message strings beside a list of Bank that stays null until assigned.
 */
package africa.remis.app.network.models.response

class BankListResponse {
    var data: List<Bank>? = null
    var message: String = ""
    var status: String = ""
}
