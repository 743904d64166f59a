/*
 * Pairs a type string with an optional TypeWallet, which is null by default.
 */
package africa.remis.app.network.models.response

data class WalletResponse(
    var type: String = "",
    var wallet: TypeWallet? = null
)
