package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.CardTransaction
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** One card transaction row: description and date, and the amount signed by its type. */
@Composable
fun CardHistoryItem(currency: String, cardTransaction: CardTransaction, modifier: Modifier = Modifier) {
    HistoryRow(cardTransaction.description, cardTransaction.date, cardTransaction.type == "Credit", cardTransaction.amount, currency, modifier)
}
