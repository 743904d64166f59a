/*
 * Holds an old and a new password; the two-argument constructor sets both, and the empty
 * constructor leaves both blank.
 */
package africa.remis.app.network.models.request

class ChangePasswordRequest {
    var oldPassword: String = ""
    var newPassword: String = ""

    constructor(oldPassword: String, newPassword: String) {
        this.oldPassword = oldPassword
        this.newPassword = newPassword
    }

    constructor()
}
