package africa.remis.app.ui.activities

import africa.remis.app.R
import africa.remis.app.ui.theme.Black
import africa.remis.app.ui.theme.Gray_07
import africa.remis.app.ui.theme.Gray_12
import africa.remis.app.ui.theme.White
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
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

    // Cable TV purchase card: background overlay, icon and two captions.
    @Composable
    fun CableTVCard(modifier: Modifier) {
        Box(
            modifier
                .fillMaxWidth()
                .background(color = White)
                .border(BorderStroke(1.dp, Gray_12), RoundedCornerShape(15.dp)),
            contentAlignment = Alignment.Center){

            // This Box is the first child of the outer Box, so the overlay is drawn beneath the
            // icon and captions that follow.
            Box(modifier = modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart){
                // align(CenterEnd) overrides the enclosing Box's TopStart alignment, so the
                // overlay sits against the card's right edge, vertically centred.
                Image(painter = painterResource(id = R.drawable.bg_overlay_buy),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                    )
            }
            // The padding sets the card's height: 23dp above and below the taller of the icon and
            // the caption column.
            Row(verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(20.dp),
                modifier = Modifier
                    .padding(vertical= 23.dp, horizontal = 18.dp)
                    .fillMaxWidth()
            ) {
                // Centred vertically against the caption column, overriding the Row's Top
                // alignment.
                Image(painter = painterResource(id = R.drawable.ic_buy_cable),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                )
                // Both captions hug the left edge with 8dp between them; the column sits 20dp to
                // the right of the icon.
                Column(
                    Modifier
                        .align(Alignment.CenterVertically),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start)
                {
                    RemisText("Cable TV",
                        modifier = Modifier.align(Alignment.Start),
                        color = Black,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                    RemisText("Buy dstv, gotv and others",
                        modifier = Modifier.align(Alignment.Start),
                        color = Gray_07,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center
                    )
                }
            }

        }

        }
}
