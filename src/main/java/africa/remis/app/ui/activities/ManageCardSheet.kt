/*
 * A stateless display: everything comes in as parameters and the column only reflects them, so the
 * caller redraws it by passing new values.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Card
import africa.remis.app.ui.theme.black
import africa.remis.app.ui.theme.gray_07
import africa.remis.app.ui.theme.primaryColor
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The manage-card sheet: its title, the card, the remarks and whether it is blocked or deleted,
 * and progress while a request runs.
 */
@Composable
fun ManageCardSheet(
    card: Card,
    index: Int,
    amount: String,
    cardId: String,
    remarks: String,
    isLoading: Boolean,
    isBlocked: Boolean,
    isDeleted: Boolean,
    isDialogOpen: Boolean,
    title: String
) {
    Column(modifier = Modifier.fillMaxWidth().padding(20.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // Uses ifEmpty, not ifBlank, so a title made of spaces is shown as it is; an empty title
        // falls back to the name on the card.
        RemisText(title.ifEmpty { card.nameOnCard }, Modifier.fillMaxWidth(), color = black, fontSize = 15.sp,
            fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        // Shows only the last four characters. A shorter number is kept whole, so "12" becomes
        // "**** 12".
        RemisText(card.cardNumber.takeLast(4).let { "**** $it" }, Modifier.fillMaxWidth(), color = gray_07,
            fontSize = 13.sp, textAlign = TextAlign.Center)
        if (remarks.isNotEmpty()) RemisText(remarks, color = gray_07, fontSize = 13.sp)
        // When both flags are set, "Deleted" is shown.
        if (isBlocked || isDeleted) RemisText(if (isDeleted) "Deleted" else "Blocked", color = black, fontSize = 13.sp)
        if (isLoading) LinearProgressIndicator(Modifier.fillMaxWidth(), color = primaryColor)
    }
}
