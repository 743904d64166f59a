/*
 * Pairs an account number with a bank code; both default to empty strings, so the class can be
 * built with no arguments.
 */
package africa.remis.app.network.models.request

class VerifyAccount(
    var accountNumber: String = "",
    var bankCode: String = ""
)
