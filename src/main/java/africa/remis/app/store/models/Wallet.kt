/*
 * Converts wallet responses into local Wallet objects and stores the list through DataManager
 * under a fixed key. getWalletFromWalletResponse copies each nested wallet's fields but takes type
 * from the outer response entry. getWallet and updateWallet then read and write the whole list
 * under that same key.
 */
package africa.remis.app.store.models

import africa.remis.app.network.models.response.WalletResponse
import africa.remis.app.store.DataManager
import com.google.gson.reflect.TypeToken

class Wallet(
    var ownerId: String = "",
    var id: String = "",
    var parentId: String? = null,
    var walletType: String = "",
    var walletUnit: String = "",
    var friendlyName: String = "",
    var target: String = "",
    var suspended: Boolean = false,
    var dailyLimit: Double? = null,
    var balance: Double = 0.0,
    var creditLimit: Double = 0.0,
    var type: String = "",
) {
    companion object {
        fun getWalletFromWalletResponse(response: List<WalletResponse>): ArrayList<Wallet> {
            val wallets = ArrayList<Wallet>()
            // Entries whose wallet is null are skipped, so three responses with one null wallet
            // yield two Wallets, kept in input order.
            response.forEach {
                if (it.wallet !=null) {
                    wallets.add(
                        Wallet(
                            ownerId = it.wallet!!.ownerId,
                            id = it.wallet!!.id,
                            parentId = it.wallet!!.parentId,
                            walletType = it.wallet!!.walletType,
                            walletUnit = it.wallet!!.walletUnit,
                            friendlyName = it.wallet!!.friendlyName,
                            target = it.wallet!!.target,
                            suspended = it.wallet!!.suspended,
                            dailyLimit = it.wallet!!.dailyLimit,
                            balance = it.wallet!!.balance,
                            creditLimit = it.wallet!!.creditLimit,
                            type = it.type,
                        )
                    )
                }
            }
            return wallets
        }

        fun getWallet(dataManager: DataManager): ArrayList<Wallet> {
            // The anonymous TypeToken subclass keeps the ArrayList<Wallet> element type at
            // runtime, so readList receives the full generic type instead of a raw list.
            val c = object : TypeToken<ArrayList<Wallet>>() {}.type
            return dataManager.readList("africa.remis.app.wallets", c) as ArrayList<Wallet>
        }

        /**
         * Replaces the stored list as a whole, so callers must pass every wallet and not only the
         * changed ones.
         */
        fun updateWallet(dataManager: DataManager, wallet: ArrayList<Wallet>) =
            dataManager.write("africa.remis.app.wallets", wallet)
    }
}
