/*
 * Draws the label of the resend-activation button and shows a small spinner at its right edge
 * while the shared loading flag is true.
 */
package africa.remis.app.ui.activities

import africa.remis.app.R
import africa.remis.app.ui.theme.fonts
import africa.remis.app.ui.theme.secondaryColor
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

private class ResendButtonContent(
    private val isLoading: MutableState<Boolean>
)
{

    @Composable
    operator fun RowScope.invoke()
    {
        // The full-width Box lets the label stay centred while the spinner is pinned to the end on
        // its own.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(),
            contentAlignment = Alignment.TopStart
        )
        {
            Text(
                text = stringResource(R.string.resend_activation),
                modifier = Modifier.align(Alignment.Center),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = fonts
            )
            // Reading isLoading.value during composition subscribes to it, so the spinner appears
            // and disappears whenever the flag is toggled.
            if (isLoading.value)
                // The spinner is 20dp with a 2dp stroke and is aligned CenterEnd, so it overlays
                // the row's right side rather than moving the label.
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(20.dp)
                        .align(Alignment.CenterEnd),
                    color = secondaryColor,
                    strokeWidth = 2.dp
                )
        }
    }

}
