/*
 * Account name, number, bank code and bank name for one beneficiary, all empty until assigned.
 */
package africa.remis.app.network.models.response

class BankBeneficiary {
    var accountName: String = ""
    var accountNumber: String = ""
    var bankCode: String = ""
    var bankName: String = ""
}
