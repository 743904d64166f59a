/*
 * Holds one recent beneficiary's contact details and wallet identifiers, and
 * RecentBeneficiaryResponse carries a list of these.
 */
package africa.remis.app.network.models.response

class RecentBeneficiary {
    var id:String = ""
    var name:String = ""
    var phone:String = ""
    var email:String = ""
    var walletId:String = ""
    var walletunit:String = ""
    var walletFriendlyName:String = ""
}
