/*
 * Renders the shared title state as a centred, full-width line in the primary colour. Its style
 * differs from FuelSmartMessageText only in size and weight: 18 sp bold rather than 16 sp normal.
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

@Suppress("LocalVal")
internal class FuelSmartTitleText(private val title: MutableState<String>) {
    @Composable
    operator fun invoke() {
        RemisText(text = title.value, modifier = Modifier.fillMaxWidth(), textColor = primaryColor, fontSize = 18.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
    }
}
