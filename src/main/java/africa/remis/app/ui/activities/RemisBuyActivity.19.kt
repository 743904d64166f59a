package africa.remis.app.ui.activities

import africa.remis.app.network.models.request.PayBillRequest
import africa.remis.app.network.models.request.PayBillResponse
import africa.remis.app.network.models.response.BaseResponse
import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.RecentBeneficiary
import android.widget.Toast

class RemisBuyActivity : AccountManager() {

    private fun getRecentBeneficiaries(type: String, done: (List<RecentBeneficiary>) -> Unit) {
        val callback = object : Callbacks.OnRequestComplete<BaseResponse<List<RecentBeneficiary>>> {
            override fun onSuccess(response: BaseResponse<List<RecentBeneficiary>>) {
                // A null data field becomes an empty list, so done always gets a list.
                done(response.data ?: emptyList())
            }

            override fun onError(error: String) {
                Toast.makeText(this@RemisBuyActivity, error, Toast.LENGTH_SHORT).show()
            }
        }
        networkRequest.getRecentBeneficiaries(type, callback)
    }

    fun payBill(request: PayBillRequest, done: (BaseResponse<PayBillResponse>) -> Unit) {
        val callback = object : Callbacks.OnRequestComplete<BaseResponse<PayBillResponse>> {
            override fun onSuccess(response: BaseResponse<PayBillResponse>) {
                // The whole response is passed on, not just its data.
                done(response)
            }

            // On failure only a short toast is shown and done is never called, so callers must not
            // wait on it to reset their state.
            override fun onError(error: String) {
                Toast.makeText(this@RemisBuyActivity, error, Toast.LENGTH_SHORT).show()
            }
        }
        networkRequest.payBill(request, callback)
    }

}
