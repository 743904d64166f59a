/*
 * Carries a single user id string, which is empty by default.
 */
package africa.remis.app.network.models.response

class ResendActivationResponse {
    var userId: String = ""
}
