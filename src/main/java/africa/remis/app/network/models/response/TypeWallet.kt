/*
 * Wallet record with an owner, an optional parent, a type, a unit, limits and a balance. It starts
 * unsuspended, with zero balance and credit limit and no daily limit.
 */
package africa.remis.app.network.models.response

class TypeWallet(
    var ownerId: String = "",
    var name: String? = "",
    var id: String = "",
    var parentId: String? = null,
    var walletType: String = "",
    var walletUnit: String = "",
    var friendlyName: String = "",
    var target: String = "",
    var suspended: Boolean=false,
    var dailyLimit: Double? = null,
    var balance: Double = 0.0,
    var creditLimit: Double = 0.0
)
