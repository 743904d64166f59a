/*
 * Lays out one card transaction as a centred heading and amount, then labelled rows, then a back
 * button. Money values pass through Utility.numberToDecimalThousand with the currency code in
 * front. The date passes through Utility.csDateToJString, which shows the raw text when it cannot
 * be read. Nullable fields and an absent location become empty strings, so every row is always
 * shown.
 */
package africa.remis.app.ui.activities

import africa.remis.app.Utility
import africa.remis.app.network.models.response.CardTransaction
import africa.remis.app.ui.theme.black
import africa.remis.app.ui.theme.primaryColor
import africa.remis.app.ui.theme.white
import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * One card transaction in full: where and what was bought, and the amounts, with a button that
 * goes back.
 */
@Composable
fun CardTransactionDetails(
    context: Context,
    transaction: CardTransaction,
    currency: String,
    modifier: Modifier = Modifier,
    onBack: () -> Unit
) {
    // The caller's modifier comes first, so its padding or sizing applies before the full width.
    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        RemisText("Transaction Details", Modifier.fillMaxWidth(), color = black, fontSize = 15.sp,
            fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        // The amount is shown as stored, with no sign added by type. For example, a currency of
        // "X" and an amount of 1234.5 give "X 1,234.50", and a negative amount keeps its minus
        // sign.
        RemisText("$currency ${Utility.numberToDecimalThousand(transaction.amount)}", Modifier.fillMaxWidth(),
            color = primaryColor, fontSize = 22.sp, fontWeight = FontWeight.ExtraBold, textAlign = TextAlign.Center)
        TransactionDetailRow("Description", transaction.description)
        TransactionDetailRow("Type", transaction.type)
        // Shown as "dd MMM yyyy, hh:mm a". Text that fails to parse appears unchanged.
        TransactionDetailRow("Date", Utility.csDateToJString(transaction.date))
        TransactionDetailRow("Card", transaction.entityNumber)
        TransactionDetailRow("Product", transaction.product.orEmpty())
        // The volume uses the same two-decimal grouping as money but has no currency or unit, e.g.
        // 12.5 → "12.50".
        TransactionDetailRow("Volume", Utility.numberToDecimalThousand(transaction.volumeDispensed))
        // The per-litre price is formatted like the amount, with the currency prefix and two
        // decimals.
        TransactionDetailRow("Price per litre", "$currency ${Utility.numberToDecimalThousand(transaction.pricePerLiter)}")
        // A null location gives an empty row. Otherwise the row reads "name, address".
        TransactionDetailRow("Location", transaction.usageLocation?.let { "${it.name}, ${it.address}" }.orEmpty())
        TransactionDetailRow("Reference", transaction.transactionReference.orEmpty())
        TransactionDetailRow("Channel", transaction.channel)
        // The balance after this transaction, taken from newBalance.
        TransactionDetailRow("Balance", "$currency ${Utility.numberToDecimalThousand(transaction.newBalance)}")
        // An outlined look: white fill, a primary-colour border and zero elevation in every button
        // state.
        Button(
            onClick = onBack,
            modifier = Modifier.fillMaxWidth().height(48.dp),
            border = BorderStroke(1.dp, primaryColor),
            elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = white, contentColor = primaryColor)
        ) {
            // onBack only signals the caller. This composable does not hide itself.
            TextActive("Back")
        }
    }
}
