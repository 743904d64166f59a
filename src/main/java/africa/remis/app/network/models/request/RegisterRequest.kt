/*
 * Registration fields with no constructor parameters, so each property is set after the instance
 * is created.
 */
package africa.remis.app.network.models.request

class RegisterRequest {
    var firstName: String = ""
    var lastName: String = ""
    var name: String = ""
    var password: String = ""
    var username: String = ""
    var email: String = ""
    var phone: String = ""
}
