/*
 * Draws the content of the validate or pay button: the label centred across the full width and,
 * while isLoading is true, a small spinner pinned to the right end. The spinner is overlaid in the
 * same Box, so the label stays centred whether or not it shows. Because .value is read here, the
 * label recomposes when buttonText or isLoading change, for example when a successful validation
 * sets the text to "Proceed".
 */
package africa.remis.app.ui.activities

import africa.remis.app.ui.theme.fonts
import africa.remis.app.ui.theme.primaryColor

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun RowScope.ValidateButtonLabel(
    buttonText: MutableState<String>,
    isLoading: MutableState<Boolean>,
) {
    // padding() with no arguments adds zero padding.
    Box(modifier = Modifier.fillMaxWidth().padding()) {
        Text(
            text = buttonText.value,
            modifier = Modifier.align(Alignment.Center),
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = fonts,
        )
        // Spinner at the end of the button while validation runs.
        if (isLoading.value) {
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp).align(Alignment.CenterEnd),
                color = primaryColor,
                strokeWidth = 2.dp,
            )
        }
    }
}
