/*
 * Pairs a user id with a code, both copied into mutable properties at construction.
 */
package africa.remis.app.network.models.request

class ConfirmEmailRequest(userId: String, code: String) {
    var userId: String
    var code: String

    init {
        this.userId = userId
        this.code = code
    }
}
