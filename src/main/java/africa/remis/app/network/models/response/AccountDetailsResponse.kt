/*
 * Status and message strings around AccountDetails, which may be null and has no default, so it
 * must be given.
 */
package africa.remis.app.network.models.response

class AccountDetailsResponse(
    var message: String = "",
    var status: String = "",
    var data: AccountDetails?
)
