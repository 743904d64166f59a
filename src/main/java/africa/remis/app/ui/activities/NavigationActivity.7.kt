package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.BaseResponse
import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.KYCResponse
import africa.remis.app.network.models.response.PaginationData
import africa.remis.app.network.models.response.Requisition
import africa.remis.app.network.models.response.RequisitionSummaryResponse
import africa.remis.app.network.models.response.WalletResponse
import africa.remis.app.store.models.User
import africa.remis.app.store.models.Wallet
import android.util.Log
import kotlinx.coroutines.launch

class NavigationActivity : AccountManager() {
    fun getKYCStatus() {
        networkRequest.getKYCStatus(object : Callbacks.OnRequestComplete<BaseResponse<KYCResponse>> {
            override fun onSuccess(response: BaseResponse<KYCResponse>?, statusMessage: String) {
                if (response != null && response.data != null) {
                    // Nothing is updated when no user is stored.
                    User.getUser(dataManager)?.let {
                        this@NavigationActivity.user = it
                        // Only a status of "verified", in any case, marks KYC as verified.
                        sessionUser.verifiedKYC = response.data!!.status.equals("verified", true)
                        sessionUser.kycStatus = response.data!!.status
                        User.updateUser(dataManager, sessionUser)
                    }
                }
            }

            override fun onError(errorMessage: String, statusMessage: String, errorCode: String) {
                Log.d("TAG", "onError: ")
            }
        })
    }

    fun loadWallets(done: (wallets: List<Wallet>?) -> Unit) {
        val wallets = Wallet.getWallet(dataManager)
        // done may run twice: first with the cached wallets (null or empty when nothing is
        // stored), then again with the network result or null on error.
        done(wallets)
        if (wallets != null && wallets.size > 0) {
            User.getUser(dataManager)?.let { it.defaultWallet = wallets[0].id }
        }

        networkRequest.getWallets(object : Callbacks.OnRequestComplete<List<WalletResponse>> {
            override fun onSuccess(response: List<WalletResponse>?, statusMessage: String) {
                // Only wallets whose type matches the current profile, ignoring case, are stored
                // and returned.
                val walletList = Wallet.getWalletFromWalletResponse(response!!).filter {
                    it.type.equals(sessionUser.currentProfile, true)
                } as ArrayList<Wallet>
                Wallet.updateWallet(dataManager, walletList)
                done(walletList)
                // The first matching wallet becomes the default; an empty list leaves the stored
                // default unchanged.
                if (walletList.size > 0) {
                    User.getUser(dataManager)?.let {
                        it.defaultWallet = walletList[0].id
                        User.updateUser(dataManager, it)
                    }
                }
            }

            override fun onError(errorMessage: String, statusMessage: String, errorCode: String) {
                done(null)
                coroutineScope.launch {
                    loadWalletsErrorTask(this@NavigationActivity, errorMessage)
                }
                // The error is still reported to done and the error task before a "401" logs the
                // user out.
                if (errorCode == "401") {
                    logout()
                }
            }
        })
    }

    /**
     * Defaults fetch the first page of 10.
     */
    fun getRequisitions(
        pageLimit: Int = 10, page: Int = 1, done: (data: List<Requisition>, paginationData: PaginationData) -> Unit
    ) {
        networkRequest.getRequisitions(pageLimit, page, object : Callbacks.OnRequestComplete<List<Requisition>> {
            override fun onSuccess(response: List<Requisition>?, statusMessage: String) {
                done(response!!, PaginationData.getPaginationData(volleyHeaders))
            }

            // done is never called on failure, so callers get no page result.
            override fun onError(s: String, sm: String, code: String) {
                coroutineScope.launch {
                    getRequisitionsErrorTask(this@NavigationActivity, s)
                }
            }
        })
    }

    fun getRequisitionSummary(done: (summary: RequisitionSummaryResponse) -> Unit) {
        networkRequest.getRequisitionSummary(object : Callbacks.OnRequestComplete<RequisitionSummaryResponse> {
            override fun onSuccess(response: RequisitionSummaryResponse?, statusMessage: String) {
                done(response!!)
            }

            // done is never called on failure.
            override fun onError(s: String, sm: String, code: String) {
                coroutineScope.launch {
                    getRequisitionSummaryErrorTask(this@NavigationActivity, s)
                }
            }
        })
    }
}
