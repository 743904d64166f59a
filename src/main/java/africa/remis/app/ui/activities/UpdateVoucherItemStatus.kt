/*
 * Derives a voucher card's status label and color from the voucher and writes both into the given
 * Compose states.
 */
package africa.remis.app.ui.activities

import africa.remis.app.Utility
import africa.remis.app.network.models.response.Voucher
import africa.remis.app.ui.theme.colorRed
import africa.remis.app.ui.theme.secondaryColor
import africa.remis.app.ui.theme.success
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import java.util.Date

internal fun updateVoucherItemStatus(
    voucher: Voucher,
    status: MutableState<String>,
    statusColor: MutableState<Color>,
) {
    // Branches are tested in order and the first match wins, so a used voucher reads Used even if
    // it is also deleted or past expiry, and a deleted one reads Cancelled even if expired.
    when {
        voucher.isUsed -> {
            status.setVoucherItemCardStatus("Used")
            statusColor.setVoucherItemCardStatusColor(secondaryColor)
        }

        voucher.deleted -> {
            status.setVoucherItemCardStatus("Cancelled")
            statusColor.setVoucherItemCardStatusColor(colorRed)
        }

        // Compares the current time against the converted expiry date; a voucher with a null
        // expiry date is never Expired and falls through to Available.
        voucher.expiryDate != null && Date().after(Utility.csDateToJS(voucher.expiryDate)) -> {
            status.setVoucherItemCardStatus("Expired")
            statusColor.setVoucherItemCardStatusColor(colorRed)
        }

        else -> {
            status.setVoucherItemCardStatus("Available")
            statusColor.setVoucherItemCardStatusColor(success)
        }
    }
}
