/*
 * Draws wallet transaction rows. WalletHistoryItemCard maps a WalletTransaction onto HistoryRow,
 * which lays out the description and formatted date on the left and the signed, formatted amount
 * on the right. HistoryRow takes plain values, so card transactions can use the same row.
 */
package africa.remis.app.ui.activities

import africa.remis.app.Utility
import africa.remis.app.network.models.response.WalletTransaction
import africa.remis.app.ui.theme.gray_07
import africa.remis.app.ui.theme.primaryColor
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** One wallet transaction row: description and date, and the amount signed by its category. */
@Composable
fun WalletHistoryItemCard(walletTrans: WalletTransaction, currency: String, modifier: Modifier = Modifier) {
    // Only a category exactly equal to "Credit" counts as a credit; any other value, including
    // null or "credit", is shown with a minus. For example, a credit of 2500.0 in "USD" shows as
    // "+ USD 2,500.00".
    HistoryRow(walletTrans.description, walletTrans.date, walletTrans.category == "Credit", walletTrans.amount, currency, modifier)
}

/** The row shared by the wallet and card transaction lists. */
@Composable
internal fun HistoryRow(description: String, date: String, credit: Boolean, amount: Double, currency: String, modifier: Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weight lets the text column take all the width the amount does not use, so the
        // amount stays at the row's end however long the description is.
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            RemisText(text = description, color = primaryColor, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Start)
            // The raw date string goes through csDateToJString before it is shown.
            RemisText(text = Utility.csDateToJString(date), color = gray_07, fontSize = 12.sp, fontWeight = FontWeight.Normal, textAlign = TextAlign.Start)
        }
        Spacer(modifier = Modifier.width(10.dp))
        RemisText(
            text = "${if (credit) "+" else "-"} $currency ${Utility.numberToDecimalThousand(amount)}",
            color = primaryColor, fontSize = 14.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.End
        )
    }
}
