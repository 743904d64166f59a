/*
 * Holds an old and a new PIN, copied from the constructor into mutable properties.
 */
package africa.remis.app.network.models.request

class ChangePinRequest(oldPin: String, newPin: String) {
    var oldPin: String
    var newPin: String

    init {
        this.oldPin = oldPin
        this.newPin = newPin
    }
}
