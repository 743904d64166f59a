/*
 * Payment request; transUID defaults to the first eight hex characters of a new random UUID.
 */
package africa.remis.app.network.models.request

import java.util.UUID

class PayRemis (
    var amount: Double = 0.0,
    var narration: String = "",
    var recipient: String = "",
    var transUID: String = UUID.randomUUID().toString().split("-")[0],
    var walletId: String = "",
    var pin: String = ""
)
