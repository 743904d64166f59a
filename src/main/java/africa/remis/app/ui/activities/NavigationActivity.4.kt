package africa.remis.app.ui.activities

import africa.remis.app.R
import africa.remis.app.ui.theme.colorOnGray_01
import africa.remis.app.ui.theme.success
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class NavigationActivity : AccountManager() {
    /**
     * Full-width card with the pay icon and label, outlined in the success colour.
     */
    @Composable
    fun PayCard(modifier: Modifier) {
        // The caller's modifier comes first, so any padding it carries lands outside the border.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .border(0.5.dp, success, RoundedCornerShape(10.dp)),
            contentAlignment = Alignment.Center
        ) {
            // Column alignment is Start, but each child centres itself with CenterHorizontally; a
            // new child without that modifier would sit at the left edge.
            Column(
                modifier = Modifier
                    .padding(15.dp)
                    .align(Alignment.Center),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // A null contentDescription leaves the icon out of accessibility semantics, so the
                // pay label below is what screen readers announce.
                Image(
                    painter = painterResource(R.drawable.ic_pay),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterHorizontally)
                )
                RemisText(
                    stringResource(R.string.pay),
                    Modifier
                        .padding(top = 10.dp)
                        .align(Alignment.CenterHorizontally),
                    color = colorOnGray_01,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    alignment = TextAlign.Center
                )
            }
        }
    }
}
