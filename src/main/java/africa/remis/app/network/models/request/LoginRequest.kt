/*
 * Holds login credentials; both fields default to empty strings.
 */
package africa.remis.app.network.models.request

class LoginRequest(var username: String = "", var password: String = "")
