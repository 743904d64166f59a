/*
 * Staff entry with identity and wallet fields; only email and phone may be null.
 */
package africa.remis.app.network.models.response

class StaffMember {
    var id: String = ""
    var name: String = ""
    var walletId: String = ""
    var walletUnit: String = ""
    var walletFriendlyName: String = ""
    var email: String? = null
    var phone: String? = null
}
