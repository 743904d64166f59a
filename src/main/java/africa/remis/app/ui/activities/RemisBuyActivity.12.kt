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
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.BorderStroke

class RemisBuyActivity: AccountManager() {

    // Card for buying electricity: overlay image behind an icon and two lines of text.
    @Composable
    fun ElectricityCard(modifier: Modifier) {

        // Children draw in declaration order, so the overlay box comes first and sits behind the
        // row. The card's height is the taller of the overlay image and the padded row.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .background(white)
                .border(border = BorderStroke(1.dp, gray_12), shape = RoundedCornerShape(15.dp)),
            contentAlignment = Alignment.Center
        ) {

            Box(
                modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart
            ) {
                // Pinned to the right edge and centred vertically, so the artwork stays at the
                // card's end whatever the width.
                Image(
                    painter = painterResource(id = R.drawable.bg_overlay_buy),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterEnd),
                    alpha = 1.0f
                )
            }

            // Padding comes before fillMaxWidth, so the full width is kept and the icon and text
            // sit 18dp in from the sides and 23dp from top and bottom.
            Row(
                modifier = Modifier
                    .padding(horizontal = 18.dp, vertical = 23.dp)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(space = 20.dp)
            ) {

                // Per-child align overrides the row's Top alignment, so the icon is centred
                // against the text column.
                Image(
                    painter = painterResource(id = R.drawable.ic_buy_power),
                    contentDescription = null,
                    modifier = Modifier.align(alignment = Alignment.CenterVertically),
                    alpha = 1.0f
                )

                // Also centred vertically, so the column lines up with the icon.
                Column(
                    verticalArrangement = Arrangement.spacedBy(space = 8.dp),
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier.align(alignment = Alignment.CenterVertically)
                ) {

                    RemisText(
                        "Electricity", modifier = Modifier.align(alignment = Alignment.Start),
                        color = black, 14.sp, FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )

                    RemisText(
                        "Buy utility bills",
                        modifier = Modifier.align(alignment = Alignment.Start),
                        color = gray_07, 10.sp, FontWeight.SemiBold,
                        textAlign = TextAlign.Center
                    )

                }

            }

        }

    }
}
