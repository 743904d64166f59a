/*
 * Carries id, ownerId and status strings plus an IdentityAddress that has no default.
 */
package africa.remis.app.network.models.response

class KYCResponse(
    var id: String = "",
    var ownerId: String = "",
    var status: String = "",
    var address: IdentityAddress
)
