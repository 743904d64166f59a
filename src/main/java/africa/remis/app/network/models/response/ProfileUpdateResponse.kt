package africa.remis.app.network.models.response

/**
 * Response of a successful profile update
 */
class ProfileUpdateResponse (
        var id : String = "",
        var email : String = "",
        var fullName : String = "",
        var phoneNumber : String = "",
        var avatarUrl : String? = null
)
