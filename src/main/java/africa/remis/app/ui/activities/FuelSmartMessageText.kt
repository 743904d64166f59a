/*
 * Renders a shared string state as one centred, full-width line of normal-weight, primary-coloured
 * text; the class is called like a composable function through its invoke operator.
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
internal class FuelSmartMessageText(private val message: MutableState<String>) {
    @Composable
    operator fun invoke() {
        val textAlign = TextAlign.Center
        // Reading message.value during composition ties this call to the state, so each new
        // message redraws the text.
        RemisText(text = "${message.value}", modifier = Modifier.fillMaxWidth(), textColor = primaryColor, fontSize = 16.sp, fontWeight = FontWeight.Normal, textAlign = textAlign)
    }
}
