/*
 * Renders the cards-tab title as one full-width, centred line of bold, primary-coloured 18sp text.
 * The string comes from NavigationActivity.getCardsTabTitle applied to the shared title state, and
 * CardsTabMessage draws the matching message in smaller, normal-weight type.
 */
package africa.remis.app.ui.activities

import africa.remis.app.ui.theme.primaryColor
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

internal class CardsTabTitle(private val title: MutableState<String>) {
    @Composable
    operator fun invoke() {
        RemisText(
            text = NavigationActivity.getCardsTabTitle(title),
            modifier = Modifier.fillMaxWidth(),
            color = primaryColor,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }
}
