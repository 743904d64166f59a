/*
 * Pairs an amount, defaulting to 0.0, with a transaction id string.
 */
package africa.remis.app.network.models.response

class AuthorizationVerificationResponse(
    var amount: Double = 0.0,
    var transactionId: String = ""
)
