package africa.remis.app.network.models.response

/**
 *  The result from a password change request
 */
class PasswordChangeResponse(
        var token: String = ""
)
