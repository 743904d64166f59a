/*
 * Account type, name, number and bank, plus an expiry held both as text and as a Double hour
 * count.
 */
package africa.remis.app.network.models.response

class AccountDetails(
    var accType: String = "",
    var accountName: String = "",
    var accountNumber: String = "",
    var bank: String = "",
    var expiry: String = "",
    var expiryHours: Double = 0.0
)
