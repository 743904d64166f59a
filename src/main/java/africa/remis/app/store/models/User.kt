/*
 * Models the signed-in account and stores it through DataManager under one fixed key.
 * getUserFromTokenResponse builds a User from a TokenResponse by splitting the full name and
 * mapping the country, and marks the result authorized. getUser and updateUser read and write that
 * object under the same key string, so both must keep using it. Fields declared outside the
 * constructor start at fixed defaults, and the token mapping never sets them.
 */
package africa.remis.app.store.models

import africa.remis.app.network.models.response.AccountDetails
import africa.remis.app.network.models.response.TokenResponse
import africa.remis.app.network.models.response.UserPreference
import africa.remis.app.store.DataManager
import java.util.Date

/**
 * Names and contact fields default to null, while userId, currentProfile and the address and
 * currency fields default to empty strings.
 */
class User(
    var fullName: String? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    var username: String? = null,
    var email: String? = null,
    var phone: String? = null,
    var token: String? = null,
    var tokenExpiry: Date? = null,
    var authorized: Boolean = false,
    var userId: String? = "",
    var currentProfile: String? = "",
    var profiles: List<String>? = null,
    var avatarUrl: String? = null,
    var country: String? = "",
    var address: String? = "",
    var city: String? = "",
    var state: String? = "",
    var houseNo: String? = "",
    var postalCode: String? = "",
    var currency: String? = ""
) {

    var verifiedKYC: Boolean = false
    var biometricPin: Boolean = false
    var isPinSetup: Boolean = false
    var defaultWallet: String = ""
    var userPreference: UserPreference = UserPreference()
    var walletFundDetails: AccountDetails = AccountDetails()

    var encyptedPassword : String = ""
    var encyptedPin : String = ""
    var dailyCode : String = ""
    var biometricPassword : Boolean = true
    var kycStatus : String = ""

    companion object {
        fun getUserFromTokenResponse(response: TokenResponse): User {

            // First word is the first name, the rest the last name; a single word serves as both
            val names =
                response.fullName!!.split(" ", limit = 2).filter { it.isNotBlank() }
            val firstName = if (names.isNotEmpty()) names[0] else ""
            // An empty or blank full name leaves no pieces, so both names become empty strings.
            val lastName = if (names.size > 1) names[1] else if (names.isNotEmpty()) names[0] else ""

            // With no country in the response, both currency and country fall back to "N/A".
            // Otherwise they come from the country's currency and name.
            val currency = if (response.country ==null) "N/A" else response.country!!.currency
            val country = if (response.country ==null) "N/A" else response.country!!.name

            // The result is always marked authorized, and a null avatar becomes an empty string.
            // The other values are copied across unchanged.
            return User(
                fullName = response.fullName,
                firstName = firstName,
                lastName = lastName,
                email = response.email,
                phone = response.phoneNumber,
                username = response.username,
                token = response.accessToken,
                userId = response.userId,
                tokenExpiry = response.expiryDate,
                authorized = true,
                currentProfile = response.currentProfile,
                profiles = response.profiles,
                address = response.address,
                city = response.city,
                houseNo = response.houseNo,
                postalCode = response.postalCode,
                state = response.state,
                avatarUrl = response.avatar ?: "",
                country = country,
                currency = currency
            )
        }

        /**
         * Returns whatever DataManager reads under the user key, typed as User and possibly null.
         */
        fun getUser(dataManager: DataManager): User? {
            return dataManager.read("africa.remis.app.user", User::class.java)
        }

        /**
         * Writes the whole User under the key that getUser reads.
         */
        fun updateUser(dataManager: DataManager, user: User) =
            dataManager.write("africa.remis.app.user", user)
    }
}
