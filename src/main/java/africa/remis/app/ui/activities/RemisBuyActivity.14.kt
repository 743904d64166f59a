package africa.remis.app.ui.activities

import africa.remis.app.R
import africa.remis.app.ui.theme.black
import africa.remis.app.ui.theme.gray_07
import africa.remis.app.ui.theme.gray_12
import africa.remis.app.ui.theme.white
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * BuyDataCard has no click handler of its own, so any tap behaviour has to arrive through the
 * modifier passed in. The title and subtitle are fixed strings rather than resources. The caller's
 * modifier goes on both the outer card and the overlay Box, while the Row and icons build fresh
 * modifiers from Modifier.
 */
class RemisBuyActivity : AccountManager() {

    // Mobile data purchase card with background, overlay image, icon and two captions
    @Composable
    fun BuyDataCard(
        modifier: Modifier
    ) {
        // Full width card with white background and 1dp gray rounded border
        Box(
            modifier = modifier
                .fillMaxWidth()
                .background(white)
                .border(
                    border = BorderStroke(1.dp, color = gray_12),
                    shape = RoundedCornerShape(15.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            // Background overlay image
            Box(
                modifier = modifier
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                // Box stacks children in declaration order, so this overlay is painted first and
                // the icon and text Row draws over it. The explicit CenterEnd alignment overrides
                // the Box's TopStart content alignment, which pins the image to the right edge,
                // centred vertically. A null contentDescription marks it as decorative, so
                // accessibility services skip it.
                Image(
                    painter = painterResource(R.drawable.bg_overlay_buy),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterEnd)
                )
            }

            // Content: Icon on the left, two lines of text on the right
            Row(
                modifier = Modifier
                    .padding(horizontal = 18.dp, vertical = 23.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(20.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Left icon
                Image(
                    painter = painterResource(R.drawable.ic_buy_data),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterVertically)
                )

                // Right column with two stacked texts
                Column(
                    modifier = Modifier.align(Alignment.CenterVertically),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Top line: title
                    RemisText(
                        text = "Mobile Data",
                        modifier = Modifier.align(Alignment.Start),
                        color = black,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )

                    // Bottom line: subtitle
                    RemisText(
                        text = "Buy mobile data",
                        modifier = Modifier.align(Alignment.Start),
                        color = gray_07,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}
