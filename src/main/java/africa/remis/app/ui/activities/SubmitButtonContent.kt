/*
 * Fills a button row with a centered submit label and, while the loading flag is true, a small
 * progress spinner pinned to the right edge of the same box.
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

@Composable
fun RowScope.SubmitButtonContent(isLoadingState: MutableState<Boolean>) {
    // The box spans the full row width, so CenterEnd lands at the button's right edge, and the
    // label stays centered whether or not the spinner shows.
    Box(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 0.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Text in the middle
        Text(
            stringResource(R.string.submit),
            modifier = Modifier.align(Alignment.Center),
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = fonts,
        )

        // Loader on the right
        if (isLoadingState.value) {
            // It overlaps the box rather than sitting in a row with the label, so when it appears
            // the text does not shift.
            CircularProgressIndicator(
                color = secondaryColor,
                strokeWidth = 2.dp,
                modifier = Modifier
                    .size(20.dp)
                    .align(Alignment.CenterEnd),
            )
        }
    }
}
