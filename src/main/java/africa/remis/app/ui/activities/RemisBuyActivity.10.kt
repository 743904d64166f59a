package africa.remis.app.ui.activities

import africa.remis.app.R
import africa.remis.app.ui.theme.black
import africa.remis.app.ui.theme.gray_07
import africa.remis.app.ui.theme.gray_12
import africa.remis.app.ui.theme.white
import androidx.compose.foundation.BorderStroke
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

class RemisBuyActivity : AccountManager() {

    // Airtime purchase card: background overlay, icon and two captions.
    @Composable
    fun AirtimeCard(modifier: Modifier) {
        Box(
            modifier = modifier
                .fillMaxWidth()
                .background(white)
                .border(
                    border = BorderStroke(width = 1.dp, color = gray_12),
                    shape = RoundedCornerShape(15.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            // This receives the caller's modifier a second time, so anything the caller sets in it
            // applies to this layer too.
            Box(
                modifier = modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                // Children of a Box are drawn in order, so this overlay sits behind the Row that
                // follows. CenterEnd pins it to the card's right edge.
                Image(
                    modifier = Modifier.align(Alignment.CenterEnd),
                    painter = painterResource(R.drawable.bg_overlay_buy),
                    contentDescription = null
                )
            }
            // Both children override this Top alignment with CenterVertically, so the icon and
            // captions stay centred against each other.
            Row(
                modifier = Modifier
                    .padding(horizontal = 18.dp, vertical = 23.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(20.dp),
                verticalAlignment = Alignment.Top
            ) {
                // A null contentDescription makes accessibility services skip the icon. The
                // captions carry the meaning.
                Image(
                    modifier = Modifier.align(Alignment.CenterVertically),
                    painter = painterResource(R.drawable.ic_buy_airtime),
                    contentDescription = null
                )
                Column(
                    modifier = Modifier.align(Alignment.CenterVertically),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // TextAlign.Center only affects wrapped lines. Modifier.align(Start) keeps the
                    // text block itself flush left.
                    RemisText(
                        modifier = Modifier.align(Alignment.Start),
                        text = "Buy Airtime",
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        color = black,
                        textAlign = TextAlign.Center
                    )
                    RemisText(
                        modifier = Modifier.align(Alignment.Start),
                        text = "Mtn, Glo, Airtel, e.t.c",
                        fontSize = 10.sp,
                        fontWeight = FontWeight.SemiBold,
                        color = gray_07,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}
