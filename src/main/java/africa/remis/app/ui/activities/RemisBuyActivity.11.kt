package africa.remis.app.ui.activities

import africa.remis.app.R
import africa.remis.app.ui.theme.black
import africa.remis.app.ui.theme.gray_07
import africa.remis.app.ui.theme.gray_12
import africa.remis.app.ui.theme.white
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class RemisBuyActivity : AccountManager() {
    // Draws the internet card with its overlay image, icon and labels.
    @Composable
    fun InternetCard(modifier :Modifier){
        // The background has no shape, so it fills the full rectangle; only the 1.dp border line
        // follows the 15.dp rounded corners.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .background(white)
                .border(
                    BorderStroke(1.dp, gray_12),
                    RoundedCornerShape(15.dp)
                ),
            contentAlignment = Alignment.Center
        ) {

            // This box gets the caller's modifier again, so whatever the caller passed applies
            // here as well as on the outer box.
            Box(
                modifier = modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                // Drawn before the Row, so the Box stacks the icon and labels on top of it. It is
                // pinned to the right edge and centred vertically. A null contentDescription
                // leaves it out of accessibility services.
                Image(
                    painter = painterResource(R.drawable.bg_overlay_buy),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterEnd)
                )
            }


            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 18.dp,
                        vertical = 23.dp
                    ),
                horizontalArrangement = Arrangement.spacedBy(20.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The Row's Top alignment is overridden here and on the Column, so icon and labels
                // are both centred vertically.
                Image(
                    painter = painterResource(R.drawable.ic_buy_internet),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterVertically)
                )
                Column(
                    modifier = Modifier.align(Alignment.CenterVertically),
                    verticalArrangement = Arrangement.spacedBy(
                        8.dp
                    ),
                    horizontalAlignment = Alignment.Start,
                ) {
                    RemisText(
                        "Internet",
                        modifier = Modifier.align(Alignment.Start),
                        color = black,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,

                    )

                    RemisText(
                        "IPNX, Spectranet, etc",
                        modifier = Modifier.align(Alignment.Start),
                        color = gray_07,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center,

                        )
                }

            }
        }
    }
}
