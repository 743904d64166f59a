/*
 * Groups an OTP, phone number and reference, each defaulting to an empty string.
 */
package africa.remis.app.network.models.request

class PhoneValidationRequest (
    var otp: String = "",
    var phone: String = "",
    var reference: String = ""
)
