/*
 * Content for the draft button. It shows a centred "Save as Draft" label and, while the shared
 * loading flag is true, a small progress spinner at the right end of the same box. Reading
 * isLoading.value during composition makes this content recompose whenever the flag changes.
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

/** Draws the draft label and optional loading indicator for the button. */
internal class SaveAsDraftButtonContent(
    private val isLoading: MutableState<Boolean>
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        // A full-width Box lets the label and spinner each be placed by their own alignment
        // instead of sharing row space.
        Box(modifier = Modifier
            .fillMaxWidth()
            .padding(0.dp)) {
            Text(
                text = "Save as Draft",
                modifier = Modifier.Companion.align(Alignment.Companion.Center),
                fontSize = 16.sp,
                fontWeight = FontWeight.Companion.SemiBold,
                fontFamily = fonts
            )
            // The spinner overlays the end of the box and takes no width from the label, so the
            // label stays centred whether loading is on or off.
            if (isLoading.value) {
                CircularProgressIndicator(
                    modifier = Modifier.Companion
                        .size(20.dp)
                        .align(Alignment.Companion.CenterEnd),
                    color = primaryColor,
                    strokeWidth = 2.dp
                )
            }
        }
    }
}
