/*
 * Account verification result. Every field is a string that defaults to empty, including bvn and
 * bankCode.
 */
package africa.remis.app.network.models.response

class VerifyAccountResponse {
    var responseCode: String = ""
    var responseMessage: String = ""
    var bvn = ""
    var accountNumber = ""
    var transactionReference = ""
    var bankCode = ""
    var accountName = ""
}
