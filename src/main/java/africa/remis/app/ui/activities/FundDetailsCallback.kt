/*
 * Passes the data of a card fund details response to closure, or null when the request fails,
 * without checking status or showing any message.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.CardFundDetails
import africa.remis.app.network.models.response.CardFundDetailsResponse

class FundDetailsCallback(
    private val closure: (data: CardFundDetails?) -> Unit
): Callbacks.OnRequestComplete<CardFundDetailsResponse> {
    override fun onSuccess(
        response: CardFundDetailsResponse?,
        tag: String
    ) = closure(response!!.data)

    override fun onError(
        message: String,
        tag: String
    ) = closure(null)
}
