/*
 * Holds the phone number, amount, transaction identifier and PIN given to the constructor, each
 * copied into a mutable property.
 */
package africa.remis.app.network.models.request

class AirtimeRequest(phoneNumber: String, amount: Double, transUID: String, pin: String) {
    var phoneNumber: String
    var amount: Double
    var transUID: String
    var pin: String

    init {
        this.phoneNumber = phoneNumber
        this.amount = amount
        this.transUID = transUID
        this.pin = pin
    }
}
