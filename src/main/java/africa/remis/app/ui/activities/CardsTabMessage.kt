/*
 * Renders the cards-tab message as one full-width, centred line of primary-coloured, normal-weight
 * 16sp text. The string shown is whatever NavigationActivity.getCardsTabMessage returns for the
 * shared message state, which makes it the smaller companion of CardsTabTitle.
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

internal class CardsTabMessage(private val message: MutableState<String>) {
    @Composable
    operator fun invoke() {
        RemisText(
            text = NavigationActivity.getCardsTabMessage(message),
            modifier = Modifier.fillMaxWidth(),
            color = primaryColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
        )
    }
}
