/*
 * Bank transfer request from a wallet; narration defaults to "N/A" and save_beneficiary to false.
 */
package africa.remis.app.network.models.request

import java.util.UUID

/**
 * Each instance takes transUID from the first eight-hex-character group of a new random UUID.
 */
class SendToBankModel (
        var amount: Double= 0.0,
        var narration: String= "N/A",
        var acct_name: String= "",
        var recp_acct: String= "",
        var recp_bank_code: String= "",
        var recp_bank_name: String= "",
        var save_beneficiary: Boolean= false,
        var transUID: String= UUID.randomUUID().toString().split("-")[0],
        var fromWalletId: String= "",
        var pin: String= ""
)
