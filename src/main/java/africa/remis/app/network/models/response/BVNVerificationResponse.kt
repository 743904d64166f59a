/*
 * Five nullable strings describing a BVN check; each starts as an empty string, not null.
 */
package africa.remis.app.network.models.response

class BVNVerificationResponse(
    var bvnStatus: String? = "",
    var expiry: String? = "",
    var medium: String? = "",
    var reference: String? = "",
    var recipient: String? = ""
)
