package africa.remis.app.network.models.response

import java.util.Date

/**
 * The login answer. key is set instead of a token when the user must first pick a profile
 * (completeLogin).
 */
class TokenResponse(
    var fullName: String? = null,
    var country: Country? = null,
    var email: String? = null,
    var phoneNumber: String? = null,
    var username: String? = null,
    var accessToken: String? = null,
    var userId: String? = null,
    var expiryDate: Date? = null,
    var currentProfile: String? = null,
    var profiles: List<String>? = null,
    var address: String? = null,
    var city: String? = null,
    var houseNo: String? = null,
    var postalCode: String? = null,
    var state: String? = null,
    var avatar: String? = null,
    var key: String? = null,
    var forcePasswordChange: Boolean = false
)
