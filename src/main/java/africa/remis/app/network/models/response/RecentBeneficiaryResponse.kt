/*
 * Wraps a list of RecentBeneficiary entries, empty by default, with a message and status.
 */
package africa.remis.app.network.models.response

class RecentBeneficiaryResponse {
    var message:String = ""
    var status:String = ""
    var data:List<RecentBeneficiary> = listOf()
}
